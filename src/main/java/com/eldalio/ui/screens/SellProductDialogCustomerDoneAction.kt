/*
 * Adapts a plain callback into a keyboard action handler that ignores the action scope and always
 * calls onDone.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope

internal class SellProductDialogCustomerDoneAction(
    private val onDone: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) = onDone()
}
