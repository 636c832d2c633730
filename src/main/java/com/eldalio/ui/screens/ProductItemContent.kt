package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.data.model.Product

/**
 * Draws the row at the given index of items, reading isNoddaek and the shared options selection.
 */
internal class ProductItemContent(private val items: List<Product>, private val isNoddaek: Boolean, private val selectedProductForOptions: MutableState<Product?>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val product = items[index]
        // Keyed on product so the handler stays the same across recompositions and is rebuilt when
        // the row's product changes.
        val onOptionsClick = remember(product) { ProductOptionsClick(product, selectedProductForOptions) }
        ProductItem(product, isNoddaek, onOptionsClick)
    }
}
