/*
 * Hands the options-menu product to the sell state and closes the options by clearing the
 * selection.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class SellProductAction(
    private val selectedProductForOptions: MutableState<Product?>,
    private val productToSell: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        // If nothing is selected, null is copied, and productToSell becomes empty as well.
        productToSell.value = selectedProductForOptions.value
        selectedProductForOptions.value = null
    }
}
