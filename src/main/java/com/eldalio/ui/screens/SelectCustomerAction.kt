/*
 * Applies a picked customer by writing the name and plate, joined by a dash, into the title, then
 * hiding the dropdown.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

import com.eldalio.data.model.Customer

internal fun selectCustomer(
    customer: Customer,
    title: MutableState<String>,
    showCustomerDropdown: MutableState<Boolean>,
) {
    title.value = "${customer.name} - ${customer.licensePlate}"
    showCustomerDropdown.value = false
}
