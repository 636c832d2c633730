/*
 * Stores the height text exactly as typed, keeping it a string rather than a number.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditProductDialogHeightHandler(
    private val heightStr: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        heightStr.value = value
    }
}
