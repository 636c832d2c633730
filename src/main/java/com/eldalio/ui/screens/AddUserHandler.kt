/*
 * Confirm callback for the add dialog: stores the user, closes the dialog, then announces the new
 * name.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.User
import com.eldalio.data.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddUserHandler(
    private val scope: CoroutineScope,
    private val showAddDialog: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
) : (User) -> Unit {
    override fun invoke(newUser: User) {
        UserRepository.addUser(newUser)
        showAddDialog.value = false
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine and invoke returns at once.
        scope.launch { snackbarHostState.showSnackbar("Tilføjede bruger: ${newUser.fullName}") }
    }
}
