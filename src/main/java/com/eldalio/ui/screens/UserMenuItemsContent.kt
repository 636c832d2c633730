/*
 * Lists each user name as a menu item. Clicking an item stores that name as the selection and then
 * collapses the menu.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.UserMenuItemsContent(
    allUsers: List<String>,
    selectedUser: MutableState<String?>,
    expanded: MutableState<Boolean>,
) {
    for (user in allUsers) {
        DropdownMenuItem(
            text = { Text(user) },
            onClick = remember(user) {
                {
                    selectedUser.value = user
                    expanded.value = false
                }
            },
        )
    }
}
