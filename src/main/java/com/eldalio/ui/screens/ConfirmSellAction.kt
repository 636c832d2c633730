/*
 * Passes a sale to onConfirm with the quantity fixed at construction and the customer number read
 * from state when invoked.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class ConfirmSellAction(
    private val onConfirm: (Int, String) -> Unit,
    private val quantity: Int,
    private val customerNumber: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onConfirm(quantity, customerNumber.value)
    }
}
