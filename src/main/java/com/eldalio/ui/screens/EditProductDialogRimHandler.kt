/*
 * Writes each rim text edit into shared state without trimming or checking it.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditProductDialogRimHandler(
    private val rimStr: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        rimStr.value = value
    }
}
