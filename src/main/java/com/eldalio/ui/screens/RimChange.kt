/*
 * Stores raw rim text; confirm turns "16" into 16 and non-integers into 0.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class RimChange(private val rimDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        rimDelegate.value = it
    }
}
