/*
 * Fills the customer dropdown with one item per customer in the current list. Each item is
 * labelled by SellProductDialogCustomerLabel and handled by SellProductDialogCustomerSelect.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.eldalio.data.model.Customer

internal class SellProductDialogCustomerMenu(
    private val customers: State<List<Customer>>,
    private val customerNumber: MutableState<String>,
    private val expanded: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Reading customers.value here means a change to the list recomposes the menu. An empty
        // list shows no items, and the ColumnScope argument goes unused.
        customers.value.forEach { customer ->
            DropdownMenuItem(
                text = { SellProductDialogCustomerLabel(customer)() },
                onClick = SellProductDialogCustomerSelect(customer, customerNumber, expanded),
            )
        }
    }
}
