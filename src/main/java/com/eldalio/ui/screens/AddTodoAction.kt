/*
 * A callable that saves the non-blank task text under the current username, or "Ukendt" when no
 * user is set, then closes the add dialog.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.eldalio.data.model.User
import com.eldalio.data.repository.TodoRepository

class AddTodoAction(
    private val taskText: MutableState<String>,
    private val currentUser: State<User?>,
    private val showAddDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Blank or whitespace-only text does nothing, so the dialog stays open.
        if (taskText.value.isNotBlank()) {
            TodoRepository.addTodo(taskText.value, currentUser.value?.username ?: "Ukendt")
            showAddDialog.value = false
        }
    }
}
