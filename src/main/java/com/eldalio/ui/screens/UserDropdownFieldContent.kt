/*
 * Renders a read-only employee picker: a text field shows the chosen name or a placeholder and
 * anchors a menu of all users. Selection and closing both go through the shared selectedUser and
 * expanded states, which UserMenuItemsContent also writes.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.UserDropdownFieldContent(
    selectedUser: MutableState<String?>,
    expanded: MutableState<Boolean>,
    allUsers: List<String>,
) {
    // A null selection means nothing has been chosen yet, so the placeholder is shown instead.
    val label: String = selectedUser.value ?: "V\u00e6lg medarbejder"
    OutlinedTextField(
        value = label,
        onValueChange = {},
        modifier = Modifier.menuAnchor().fillMaxWidth(),
        readOnly = true,
        label = { Text("Medarbejder") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
    )
    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = remember { { expanded.value = false } },
    ) {
        UserMenuItemsContent(allUsers, selectedUser, expanded)
    }
}
