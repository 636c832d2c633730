/*
 * Records the availability switch; switching it on also clears the selected user and sets the
 * title to "Ledig", while switching it off leaves both unchanged.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

class AvailabilityChangeHandler(
    private val isAvailability: MutableState<Boolean>,
    private val selectedUser: MutableState<String?>,
    private val title: MutableState<String>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        isAvailability.value = it
        if (it) {
            selectedUser.value = null
            title.value = "Ledig"
        }
    }
}
