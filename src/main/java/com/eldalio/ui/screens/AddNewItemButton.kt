/*
 * Renders a plus-icon button whose click appends the typed new-item text to the agreed-items list
 * through AddNewItemAction.
 */
package com.eldalio.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class AddNewItemButton(
    private val newItemText: MutableState<String>,
    private val agreedItems: MutableState<List<String>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps one AddNewItemAction across recompositions, bound to the state holders
        // seen on first composition, so holders passed later are not used.
        IconButton(
            onClick = remember { AddNewItemAction(newItemText, agreedItems) },
            content = { Icon(Icons.Default.Add, contentDescription = null) }
        )
    }
}
