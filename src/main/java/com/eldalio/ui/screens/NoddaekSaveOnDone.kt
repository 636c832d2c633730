/*
 * Adapts a no-argument save action into the (KeyboardActionScope) -> Unit shape that keyboard
 * actions expect. The adapter is remembered for each onSave instance.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Keyboard action handler that invokes the shared [onSave] action. */
@Composable
fun rememberNoddaekSaveOnDone(onSave: () -> Unit): (KeyboardActionScope) -> Unit =
    remember(onSave) { NoddaekSaveOnDone(onSave) }

private class NoddaekSaveOnDone(private val onSave: () -> Unit) : (KeyboardActionScope) -> Unit {
    /**
     * The scope argument is never used, so onSave is the only thing that runs.
     */
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        onSave()
    }
}
