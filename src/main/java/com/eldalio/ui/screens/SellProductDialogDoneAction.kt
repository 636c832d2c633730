/*
 * Keyboard Done handler that calls onDone only when isNoddaek is true. Otherwise pressing Done
 * does nothing.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope

internal class SellProductDialogDoneAction(
    private val isNoddaek: Boolean,
    private val onDone: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        if (isNoddaek) onDone()
    }
}
