package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.User

/**
 * Cancel callback for the delete confirmation; a null userToDelete hides it.
 * A reusable click action that only clears the pending user.
 */
internal class ClearUserToDelete(
    private val userToDelete: MutableState<User?>,
) : () -> Unit {
    override fun invoke() {
        // Null means no user is awaiting confirmation.
        userToDelete.value = null
    }
}
