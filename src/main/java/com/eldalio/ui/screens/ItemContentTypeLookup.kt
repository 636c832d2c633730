/*
 * Maps an index to contentType applied to the product at that index.
 */
package com.eldalio.ui.screens

import com.eldalio.data.model.Product

internal class ItemContentTypeLookup(private val contentType: (Any) -> Any?, private val items: List<Product>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
