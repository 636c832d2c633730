/*
 * Stores each edit of the stock text into shared state, unparsed.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditStockStockHandler(
    private val stockStr: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        stockStr.value = value
    }
}
