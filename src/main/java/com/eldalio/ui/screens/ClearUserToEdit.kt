/*
 * Reusable callback that drops the pending edit target by setting userToEdit to null.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.User

internal class ClearUserToEdit(
    private val userToEdit: MutableState<User?>,
) : () -> Unit {
    override fun invoke() {
        userToEdit.value = null
    }
}
