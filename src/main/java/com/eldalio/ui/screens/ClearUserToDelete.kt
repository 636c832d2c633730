package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.User

/**
 * Cancel callback for the delete confirmation; a null userToDelete hides it.
 */
internal class ClearUserToDelete(
    private val userToDelete: MutableState<User?>,
) : () -> Unit {
    override fun invoke() {
        userToDelete.value = null
    }
}
