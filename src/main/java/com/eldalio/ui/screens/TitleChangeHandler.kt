/*
 * Copies each edit from the title field straight into the title state.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal fun onTitleChange(
    title: MutableState<String>,
    it: String,
) {
    title.value = it
}
