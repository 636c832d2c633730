package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

/**
 * "55" gives height 55 on confirm; blank or non-integer text gives 0.
 */
internal class HeightChange(private val heightDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        heightDelegate.value = it
    }
}
