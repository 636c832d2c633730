/*
 * Renders one dropdown entry's text as the customer's name followed by their phone in parentheses,
 * in the form name (phone).
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.eldalio.data.model.Customer

internal class SellProductDialogCustomerLabel(private val customer: Customer) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("${customer.name} (${customer.phone})")
    }
}
