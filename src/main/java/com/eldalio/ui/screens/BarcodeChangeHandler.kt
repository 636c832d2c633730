/*
 * Wraps a barcode MutableState in a remembered (String) -> Unit callback that stores each new text
 * exactly as given, with no trimming or validation.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun rememberBarcodeChangeHandler(barcodeState: MutableState<String>): (String) -> Unit =
    remember(barcodeState) { BarcodeChangeHandler(barcodeState) }

private class BarcodeChangeHandler(
    private val barcodeState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        barcodeState.value = it
    }
}
