/*
 * Copies each edited description text unchanged into the shared description state.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

class DescriptionChangeHandler(
    private val description: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        description.value = it
    }
}
