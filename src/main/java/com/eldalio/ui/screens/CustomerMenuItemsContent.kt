/*
 * Emits one menu item for each customer in the observed list, in list order. Clicking an item
 * hands that customer to selectCustomer, which fills the title and closes the dropdown.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.eldalio.data.model.Customer

@Composable
internal fun ColumnScope.CustomerMenuItemsContent(
    allCustomers: State<List<Customer>>,
    title: MutableState<String>,
    showCustomerDropdown: MutableState<Boolean>,
) {
    for (customer in allCustomers.value) {
        DropdownMenuItem(
            text = { CustomerLabelContent(customer) },
            onClick = remember(customer) { { selectCustomer(customer, title, showCustomerDropdown) } },
        )
    }
}
