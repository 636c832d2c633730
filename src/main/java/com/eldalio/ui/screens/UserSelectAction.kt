/*
 * Marks the captured user as selected and closes the dropdown, so a single tap both picks and
 * collapses.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

class UserSelectAction(
    private val user: String,
    private val selectedUser: MutableState<String?>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedUser.value = user
        expanded.value = false
    }
}
