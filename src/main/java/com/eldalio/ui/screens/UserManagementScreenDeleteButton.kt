/*
 * Renders the confirm button of the delete dialog, styled with the theme's error color; clicking
 * it runs DeleteUserAction with the coroutine scope, the selected-user state and the snackbar
 * host.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.User
import kotlinx.coroutines.CoroutineScope

internal class UserManagementScreenDeleteButton(
    private val scope: CoroutineScope,
    private val userToDelete: MutableState<User?>,
    private val snackbarHostState: SnackbarHostState,
) {
    @Composable
    operator fun invoke() {
        // A fresh DeleteUserAction is built on each recomposition, holding the same three shared
        // references.
        Button(
            onClick = DeleteUserAction(scope, userToDelete, snackbarHostState),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error
            ),
            content = { Text("Slet") }
        )
    }
}
