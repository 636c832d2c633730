/*
 * Confirm callback for the delete prompt: removes the pending user from the repository by id,
 * clears the pending state, and announces the removed name.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.User
import com.eldalio.data.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteUserAction(
    private val scope: CoroutineScope,
    private val userToDelete: MutableState<User?>,
    private val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        // Name is captured before deletion so the snackbar can still show it
        val userName = userToDelete.value!!.fullName
        UserRepository.deleteUser(userToDelete.value!!.id)
        userToDelete.value = null
        scope.launch { snackbarHostState.showSnackbar("Slettede bruger: $userName") }
    }
}
