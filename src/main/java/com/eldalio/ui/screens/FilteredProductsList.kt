/*
 * Fills a lazy list with one row per filtered product, each drawn by ProductItemContent using the
 * shared options selection.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

internal class FilteredProductsList(private val filteredProducts: List<Product>, private val isNoddaek: Boolean, private val selectedProductForOptions: MutableState<Product?>) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Items get no key, so rows are tracked by position, and every content type resolves to
        // null.
        lazyColumn.items(filteredProducts.size, null, ItemContentTypeLookup(ItemContentTypeDefault, filteredProducts)) { ProductItemContent(filteredProducts, isNoddaek, selectedProductForOptions)(this, it) }
    }
}
