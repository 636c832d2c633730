/*
 * Maps an index to the key function's result for that product.
 */
package com.eldalio.ui.screens

import com.eldalio.data.model.Product

internal class ItemKeyLookup(private val key: (Any) -> Any, private val items: List<Product>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
