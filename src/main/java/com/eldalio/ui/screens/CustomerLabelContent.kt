/*
 * Labels a menu entry as the customer's name followed by the license plate in parentheses.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.eldalio.data.model.Customer

@Composable
internal fun CustomerLabelContent(customer: Customer) {
    Text(text = "${customer.name} (${customer.licensePlate})")
}
