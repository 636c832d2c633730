/*
 * Shows a logout icon button in a row; tapping it runs LogoutAction, which calls
 * UserRepository.logout() before the caller's callback.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun RowScope.LogoutButton(onLogout: () -> Unit) {
    // Keyed on onLogout, so a new callback produces a fresh action.
    val onClick = remember(onLogout) { LogoutAction(onLogout) }
    IconButton(onClick = onClick) {
        Icon(Icons.Default.ExitToApp, contentDescription = null)
    }
}
