/*
 * Stores raw stock text; confirm parses it unless the service flag forces 999.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class StockChange(private val stockDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        stockDelegate.value = it
    }
}
