/*
 * Click handler that empties the shared productToEditStock state, so anything reading it then sees
 * null.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class EditStockDismissClick(private val productToEditStock: MutableState<Product?>) : () -> Unit {
    override fun invoke() {
        productToEditStock.value = null
    }
}
