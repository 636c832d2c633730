/*
 * Hands the options-menu product to the stock-edit state and closes the options by clearing the
 * selection.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class EditStockAction(
    private val selectedProductForOptions: MutableState<Product?>,
    private val productToEditStock: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        // The order matters: after clearing, the selection would read null.
        productToEditStock.value = selectedProductForOptions.value
        selectedProductForOptions.value = null
    }
}
