/*
 * Copies each edited barcode text into the shared state as typed, without validation.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditProductDialogBarcodeHandler(
    private val barcode: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        barcode.value = value
    }
}
