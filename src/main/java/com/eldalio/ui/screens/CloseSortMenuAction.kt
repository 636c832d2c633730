/*
 * Closes the sort menu by setting the shared visibility flag to false.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class CloseSortMenuAction(
    private val showSortMenuState: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    showSortMenuState.value = false
  }
}
