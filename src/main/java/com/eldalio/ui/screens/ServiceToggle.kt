/*
 * Stores the given flag; on confirm, true forces name Serviceydelse and stock 999.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class ServiceToggle(private val isServiceDelegate: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isServiceDelegate.value = value
    }
}
