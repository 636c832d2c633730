/*
 * Click handler that clears the shared pending-delete product by setting productToDelete to null.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class DeleteDismissClick(private val productToDelete: MutableState<Product?>) : () -> Unit {
    override fun invoke() {
        productToDelete.value = null
    }
}
