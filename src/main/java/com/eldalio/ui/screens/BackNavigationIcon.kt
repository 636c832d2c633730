package com.eldalio.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

internal class BackNavigationIcon(
    private val onBack: () -> Unit,
    private val selectedDateStr: MutableState<String?> = mutableStateOf(null)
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

/** Leaves the selected date when one is set, otherwise goes back. */
internal class BackNavigationClick(
    private val onBack: () -> Unit,
    private val selectedDateStr: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        if (selectedDateStr.value != null) selectedDateStr.value = null else onBack()
    }
}

/** The auto-mirrored back arrow; a value, so the Java pieces can pass it as button content. */
val BackIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Tilbage") }
