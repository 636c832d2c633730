/*
 * Shows the delete-confirmation question naming the user held in userToDelete.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.User

internal class UserManagementScreenConfirmText(
    private val userToDelete: MutableState<User?>,
) {
    @Composable
    operator fun invoke() {
        val user = userToDelete.value
        // When userToDelete is null, the template prints the word null instead of a name.
        Text("Er du sikker på at du vil slette brugeren '${user?.fullName}'?")
    }
}
