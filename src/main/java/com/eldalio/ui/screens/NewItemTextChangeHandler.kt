/*
 * Copies each edit of the new-item field into the state that AddNewItemAction later reads.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

class NewItemTextChangeHandler(
    private val newItemText: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        newItemText.value = it
    }
}
