/*
 * Stores the caller's sort order, flips the direction flag and closes the menu, all through shared
 * state.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class SortByStockAction(
    private val sortOrderState: MutableState<SortOrder>,
    private val isAscendingState: MutableState<Boolean>,
    private val showSortMenuState: MutableState<Boolean>
) : Function1<SortOrder, Unit> {
  override fun invoke(order: SortOrder) {
    sortOrderState.value = order
    // Flips on every pick, even when switching to a different order.
    isAscendingState.value = !isAscendingState.value
    showSortMenuState.value = false
  }
}
