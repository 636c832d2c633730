/*
 * Makes the chosen option the current season, then closes the menu, in one click.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class EditProductDialogSeasonOptionClick(
    private val selectionOption: String,
    private val season: MutableState<String>,
    private val seasonExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        season.value = selectionOption
        seasonExpanded.value = false
    }
}
