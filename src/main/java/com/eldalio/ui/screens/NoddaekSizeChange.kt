package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Stores the text as typed; confirm copies it into tireSize without parsing.
 */
internal class NoddaekSizeChange(private val sizeDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        sizeDelegate.value = it
    }
}
