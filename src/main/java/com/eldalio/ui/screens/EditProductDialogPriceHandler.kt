/*
 * Keeps the price as raw text, so partial input like "12." survives each keystroke.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditProductDialogPriceHandler(
    private val priceStr: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        priceStr.value = value
    }
}
