/*
 * Emits one dropdown item per season, showing its text and, on click, storing it and closing the
 * menu.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class EditProductDialogSeasonMenuContent(
    private val seasons: List<String>,
    private val season: MutableState<String>,
    private val seasonExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        for (selectionOption in seasons) {
            DropdownMenuItem(
                text = { EditProductDialogSeasonOptionText(selectionOption)() },
                onClick = remember(selectionOption) {
                    EditProductDialogSeasonOptionClick(selectionOption, season, seasonExpanded)
                },
            )
        }
    }
}
