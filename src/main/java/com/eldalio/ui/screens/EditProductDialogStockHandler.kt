/*
 * Writes each stock field edit into shared state as raw text, unparsed.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditProductDialogStockHandler(
    private val stockStr: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        stockStr.value = value
    }
}
