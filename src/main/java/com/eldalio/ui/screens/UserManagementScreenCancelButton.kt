/*
 * Renders the cancel button of the delete-confirmation dialog; clicking it runs ClearUserToDelete
 * built on the shared userToDelete state.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.data.model.User

internal class UserManagementScreenCancelButton(
    private val userToDelete: MutableState<User?>,
) {
    @Composable
    operator fun invoke() {
        // remember keeps one ClearUserToDelete instance across recompositions rather than building
        // a new click handler each time.
        TextButton(
            onClick = remember { ClearUserToDelete(userToDelete) },
            content = { Text("Annuller") }
        )
    }
}
