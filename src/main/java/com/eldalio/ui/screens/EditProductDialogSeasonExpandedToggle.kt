/*
 * Flips the season menu's open flag on each call, ignoring the passed expanded value.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditProductDialogSeasonExpandedToggle(
    private val seasonExpanded: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(expanded: Boolean) {
        seasonExpanded.value = !seasonExpanded.value
    }
}
