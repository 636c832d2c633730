/*
 * Hides the customer dropdown by clearing its shared visibility flag whenever invoked as a
 * callback.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class CloseCustomerDropdown(private val showCustomerDropdown: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showCustomerDropdown.value = false
    }
}
