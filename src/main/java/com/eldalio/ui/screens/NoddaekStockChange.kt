/*
 * Stores the raw stock text without parsing. remember, keyed on the state, reuses one handler
 * across recompositions and builds a new one when a different state is passed.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun rememberNoddaekStockChange(stockStrState: MutableState<String>): (String) -> Unit =
    remember(stockStrState) { NoddaekStockChange(stockStrState) }

internal class NoddaekStockChange(private val stockDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        stockDelegate.value = it
    }
}
