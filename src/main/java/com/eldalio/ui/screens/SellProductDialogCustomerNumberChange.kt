/*
 * Writes every edit of the customer text field straight into the shared customerNumber state,
 * without filtering it.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class SellProductDialogCustomerNumberChange(
    private val customerNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        customerNumber.value = value
    }
}
