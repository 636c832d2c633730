package com.eldalio.ui.screens

import com.eldalio.data.repository.UserRepository

// Clears the stored session before notifying the caller.
internal class LogoutAction(private val onLogout: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Logout runs first so the callback never sees a stale session.
        UserRepository.logout()
        onLogout()
    }
}
