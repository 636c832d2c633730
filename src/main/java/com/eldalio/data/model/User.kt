/*
 * Holds one account's login name, password, full name and role, with the role defaulting to LAGER.
 */
package com.eldalio.data.model

data class User(
    val id: String = "",
    val username: String = "",
    val password: String = "",
    val fullName: String = "",
    val role: UserRole = UserRole.LAGER
)
