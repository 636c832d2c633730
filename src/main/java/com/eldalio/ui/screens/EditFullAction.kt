/*
 * Hands the options-menu product to the full-edit state and closes the options by clearing the
 * selection.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class EditFullAction(
    private val selectedProductForOptions: MutableState<Product?>,
    private val productToEditFull: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        // Reads the selection before it is nulled on the next line.
        productToEditFull.value = selectedProductForOptions.value
        selectedProductForOptions.value = null
    }
}
