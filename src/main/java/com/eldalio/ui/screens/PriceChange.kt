/*
 * Stores raw price text; confirm parses "49.5" as 49.5 and "49,5" as 0.0.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class PriceChange(private val priceDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        priceDelegate.value = it
    }
}
