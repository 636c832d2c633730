/*
 * Flips the customer dropdown visibility flag, so shown becomes hidden and hidden becomes shown.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal fun toggleCustomerDropdown(
    showCustomerDropdown: MutableState<Boolean>,
) {
    showCustomerDropdown.value = !showCustomerDropdown.value
}
