/*
 * Shows one fixed user name as plain text, for use in any composable content slot.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class UserItemText(
    private val user: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(user)
    }
}
