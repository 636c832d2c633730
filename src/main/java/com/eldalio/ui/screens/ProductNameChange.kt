/*
 * Gives the name field a remembered change callback that stores every typed value unchanged in
 * nameState. It is recreated only when a different state is passed.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun rememberProductNameChange(nameState: MutableState<String>): (String) -> Unit =
    remember(nameState) { ProductNameChange(nameState) }

private class ProductNameChange(
    private val nameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        nameState.value = it
    }
}
