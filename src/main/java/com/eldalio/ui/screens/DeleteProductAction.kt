/*
 * Moves the product chosen in the options menu into the pending-delete state and clears the
 * selection.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class DeleteProductAction(
    private val selectedProductForOptions: MutableState<Product?>,
    private val productToDelete: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        // Copy first and then clear: in the other order, null would be copied.
        productToDelete.value = selectedProductForOptions.value
        selectedProductForOptions.value = null
    }
}
