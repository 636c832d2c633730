/*
 * Acts as a no-argument callback that empties the shared state holding the product chosen for
 * sale.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

/**
 * Resets the product selected for sale.
 */
internal class ClearProductToSellAction(private val productToSell: MutableState<Product?>) :
    () -> Unit {
    override fun invoke() {
        productToSell.value = null
    }
}
