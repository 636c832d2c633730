/*
 * Stores the name text as typed; confirm ignores it when service is set.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class NameChange(private val nameDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        nameDelegate.value = it
    }
}
