/*
 * Closes the season menu by clearing its expanded flag, whatever its prior value.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditProductDialogSeasonDismiss(
    private val seasonExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        seasonExpanded.value = false
    }
}
