/*
 * Sets the shared showClearDialog flag to false whenever this no-argument callback is invoked.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissClearDialog(private val showClearDialog: MutableState<Boolean>) :
    Function0<Unit> {
    override operator fun invoke() {
        showClearDialog.value = false
    }
}
