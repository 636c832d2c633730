/*
 * Stores each edit of the quantity field as raw text. Nothing is parsed or checked here.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class SellProductDialogQuantityChange(private val quantityStr: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        quantityStr.value = value
    }
}
