/*
 * Handles a tap on a customer entry by filling the field with that customer's name and closing the
 * menu.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Customer

internal class SellProductDialogCustomerSelect(
    private val customer: Customer,
    private val customerNumber: MutableState<String>,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The field receives customer.name, so code that reads customerNumber afterwards gets the
     * name.
     */
    override fun invoke() {
        customerNumber.value = customer.name
        expanded.value = false
    }
}
