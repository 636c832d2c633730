/*
 * Holds one task entry; its timestamp defaults to the creation time in epoch milliseconds.
 */
package com.eldalio.data.model

data class Todo(
    val id: String = "",
    val task: String = "",
    val description: String = "",
    val createdBy: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
