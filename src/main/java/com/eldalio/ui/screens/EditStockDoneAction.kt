/*
 * Sends the captured stock to onConfirm when the keyboard action fires; the scope goes unused.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope

internal class EditStockDoneAction(
    private val onConfirm: Function1<Int, Unit>,
    private val stock: Int,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        onConfirm(stock)
    }
}
