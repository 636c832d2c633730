package com.eldalio.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class BackNavigationIcon(
    private val onBack: () -> Unit,
    private val selectedDateStr: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // The click handler is remembered per onBack, so recomposition reuses one instance; a new
        // onBack with the same selectedDateStr builds a new one.
        IconButton(onClick = remember(onBack) { BackNavigationClick(onBack, selectedDateStr) }) {
            BackIcon()
        }
    }
}
