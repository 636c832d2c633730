/*
 * Draws the season picker inside an exposed dropdown menu box: a read-only text field showing the
 * current season, and a menu listing every entry of seasons. The field's trailing icon, the menu's
 * visibility and its dismiss handler all share the seasonExpanded flag. Picks are written back
 * through the menu content class, which sets the season and closes the menu.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class EditProductDialogSeasonField(
    private val season: MutableState<String>,
    private val seasonExpanded: MutableState<Boolean>,
    private val seasons: List<String>,
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // menuAnchor and ExposedDropdownMenu are members of the box scope, so they resolve only
        // inside this block.
        with(scope) {
            OutlinedTextField(
                value = season.value,
                onValueChange = EditProductDialogSeasonIgnore,
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                label = { Text("Season") },
                trailingIcon = { EditProductDialogSeasonTrailingIcon(seasonExpanded)() },
            )
            ExposedDropdownMenu(
                expanded = seasonExpanded.value,
                onDismissRequest = remember { EditProductDialogSeasonDismiss(seasonExpanded) },
            ) {
                EditProductDialogSeasonMenuContent(seasons, season, seasonExpanded)()
            }
        }
    }
}
