/*
 * Moves the typed text into the agreed-items list and empties the field; blank or whitespace-only
 * text changes neither.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

class AddNewItemAction(
    private val newItemText: MutableState<String>,
    private val agreedItems: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() {
        if (newItemText.value.isNotBlank()) {
            agreedItems.value = agreedItems.value + newItemText.value
            newItemText.value = ""
        }
    }
}
