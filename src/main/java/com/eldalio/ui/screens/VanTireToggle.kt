/*
 * Stores the given boolean as is; confirm copies it into isVanTire unchanged.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class VanTireToggle(private val isVanTireDelegate: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isVanTireDelegate.value = value
    }
}
