/*
 * Draws the customer text field with an exposed dropdown of customers attached. Typing writes
 * straight into customerNumber. The trailing icon and the menu both read the shared expanded
 * state. Choosing a menu entry replaces customerNumber with that customer's name and closes the
 * menu. Pressing the keyboard's Done key runs onDone, while dismissing the menu only collapses it.
 * The field and menu must be drawn inside the ExposedDropdownMenuBoxScope that invoke receives.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.eldalio.R
import com.eldalio.data.model.Customer

@OptIn(ExperimentalMaterial3Api::class)
internal class SellProductDialogCustomerField(
    private val onDone: () -> Unit,
    private val customerNumber: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val customers: State<List<Customer>>,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    /**
     * The handler objects are rebuilt on each recomposition, but they only hold references to the
     * shared states, so a fresh instance behaves the same.
     */
    @Composable
    override fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // menuAnchor from the box scope ties the menu's position to this field.
        OutlinedTextField(
            value = customerNumber.value,
            onValueChange = SellProductDialogCustomerNumberChange(customerNumber),
            label = { Text(stringResource(R.string.customer_number)) },
            modifier = with(scope) { Modifier.menuAnchor() }.fillMaxWidth(),
            trailingIcon = { SellProductDialogTrailingIcon(expanded)() },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = SellProductDialogCustomerDoneAction(onDone)),
        )
        // Visibility follows expanded.value, so any write to that state shows or hides the list on
        // the next recomposition.
        scope.ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = SellProductDialogCollapse(expanded),
            content = { SellProductDialogCustomerMenu(customers, customerNumber, expanded)(this) },
        )
    }
}
