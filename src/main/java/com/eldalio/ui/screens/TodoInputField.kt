/*
 * Renders a full-width outlined text field tied both ways to the caller's task-text state: each
 * keystroke writes back, and the keyboard's Done key calls onAdd.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

@Composable
internal fun TodoInputField(onAdd: () -> Unit, taskText: MutableState<String>) {
    // The field reads taskText.value, so any outside change to that state also redraws the field
    // with the new text.
    OutlinedTextField(
        value = taskText.value,
        onValueChange = { taskText.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Opgave") },
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        ),
        // The keyboard's Done key adds the task
        keyboardActions = KeyboardActions(
            onDone = { onAdd() }
        )
    )
}
