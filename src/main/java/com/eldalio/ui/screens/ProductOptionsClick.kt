/*
 * Click handler that stores its product as the shared options selection, replacing any product
 * selected earlier.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class ProductOptionsClick(private val product: Product, private val selectedProductForOptions: MutableState<Product?>) : () -> Unit {
    override fun invoke() {
        selectedProductForOptions.value = product
    }
}
