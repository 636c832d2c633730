/*
 * Hands the options-menu product to the move state and closes the options by clearing the
 * selection.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class MoveProductOptionAction(
    private val selectedProductForOptions: MutableState<Product?>,
    private val productToMove: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        // The selection is copied first, because the next line overwrites it with null.
        productToMove.value = selectedProductForOptions.value
        selectedProductForOptions.value = null
    }
}
