/*
 * Provides the Compose label for the sale dialog's confirm button, choosing between two fixed
 * texts from two flags.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SellProductDialogButtonLabel(
    private val isService: Boolean,
    private val isNoddaek: Boolean,
) : @Composable (RowScope) -> Unit {
    /**
     * Either flag set gives "Bekræft"; only both false gives "Gennemfør salg".
     */
    @Composable
    override fun invoke(scope: RowScope): Unit = Text(text = if (isService || isNoddaek) "Bekræft" else "Gennemfør salg")
}
