/*
 * Click handler that clears the shared pending-move product by setting productToMove to null.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class MoveDismissClick(private val productToMove: MutableState<Product?>) : () -> Unit {
    override fun invoke() {
        productToMove.value = null
    }
}
