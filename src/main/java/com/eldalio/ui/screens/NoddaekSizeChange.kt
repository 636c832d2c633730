package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Remembered per state holder, so the handler keeps its identity while sizeState is the same
 * object.
 */
@Composable
fun rememberNoddaekSizeChange(sizeState: MutableState<String>): (String) -> Unit =
    remember(sizeState) { NoddaekSizeChange(sizeState) }

/**
 * Stores the text as typed; confirm copies it into size without parsing.
 */
internal class NoddaekSizeChange(private val sizeDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // Stores the raw text. Any parsing is left to the confirm action.
        sizeDelegate.value = it
    }
}
