/*
 * Renders the editable title field that anchors the customer dropdown and, when customers exist,
 * the menu listing them. Typing goes through onTitleChange, while picking an item overwrites the
 * title through selectCustomer. The showCustomerDropdown flag is shared by the trailing icon, the
 * menu's expanded state, dismissal and item selection.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.eldalio.data.model.Customer

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.CustomerDropdownContent(
    title: MutableState<String>,
    showCustomerDropdown: MutableState<Boolean>,
    allCustomers: State<List<Customer>>,
) {
    OutlinedTextField(
        value = title.value,
        onValueChange = remember { { it: String -> onTitleChange(title, it) } },
        modifier = Modifier.menuAnchor().fillMaxWidth(),
        label = { Text("Titel / Kundenavn") },
        trailingIcon = { TrailingIconContent(showCustomerDropdown) },
    )
    // The customer menu is only offered when there are customers to pick from
    if (allCustomers.value.isNotEmpty()) {
        ExposedDropdownMenu(
            expanded = showCustomerDropdown.value,
            onDismissRequest = remember { CloseCustomerDropdown(showCustomerDropdown) },
        ) {
            CustomerMenuItemsContent(allCustomers, title, showCustomerDropdown)
        }
    }
}
