/*
 * Confirm callback for the edit dialog: saves the changed user, clears the pending edit target,
 * then announces the updated name in a snackbar.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.User
import com.eldalio.data.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UpdateUserHandler(
    private val scope: CoroutineScope,
    private val userToEdit: MutableState<User?>,
    private val snackbarHostState: SnackbarHostState,
) : (User) -> Unit {
    override fun invoke(updatedUser: User) {
        // The repository's addUser also stores edits of an existing user
        UserRepository.addUser(updatedUser)
        userToEdit.value = null
        // The snackbar is launched in scope because showSnackbar suspends, so invoke returns
        // before it is shown.
        scope.launch { snackbarHostState.showSnackbar("Opdaterede bruger: ${updatedUser.fullName}") }
    }
}
