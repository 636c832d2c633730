/*
 * Lists the four roles a User can hold; User defaults to LAGER.
 */
package com.eldalio.data.model

enum class UserRole {
    ADMIN,
    LAGER,
    BUS,
    DISPONENT
}
