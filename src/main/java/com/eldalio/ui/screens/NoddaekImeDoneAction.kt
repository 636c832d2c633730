/*
 * Adapts onAdd to a keyboard action callback: the scope is ignored and onAdd runs each time.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope

internal class NoddaekImeDoneAction(private val onAdd: () -> Unit) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) = onAdd()
}
