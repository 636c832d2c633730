/*
 * Stores raw width text; confirm turns "195" into 195 and blank text into 0.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class WidthChange(private val widthDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        widthDelegate.value = it
    }
}
