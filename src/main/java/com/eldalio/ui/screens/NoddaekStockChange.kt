package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Stock stays text until confirm, where blank or non-numeric input counts as 0.
 */
internal class NoddaekStockChange(private val stockDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        stockDelegate.value = it
    }
}
