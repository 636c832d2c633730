/*
 * Opens the sort menu by setting the shared visibility flag to true.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class OpenSortMenuAction(
    private val showSortMenuState: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    showSortMenuState.value = true
  }
}
