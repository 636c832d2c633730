/*
 * Shows a snackbar with the moved quantity and product name, suspending until it is dismissed.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState

internal suspend fun SnackbarHostState.moveProductSnackbar(quantity: Int, pName: String) {
    showSnackbar("Flyttede $quantity stk. $pName")
}
