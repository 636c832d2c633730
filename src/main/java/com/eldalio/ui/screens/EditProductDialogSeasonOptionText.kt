/*
 * Renders one season option as plain text inside a dropdown menu item.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class EditProductDialogSeasonOptionText(
    private val selectionOption: String,
) {
    @Composable
    operator fun invoke() {
        Text(selectionOption)
    }
}
