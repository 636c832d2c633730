/*
 * Abandons the pending delete by setting the shared product-to-delete state to null.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class CancelDeleteAction(
    private val productToDelete: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        productToDelete.value = null
    }
}
