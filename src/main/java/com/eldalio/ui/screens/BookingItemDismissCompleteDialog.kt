package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

/** Closes the complete dialog of a booking item. */
internal class BookingItemDismissCompleteDialog(
    private val showCompleteDialog: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Always sets false, so repeated calls leave the dialog closed.
     */
    override fun invoke() {
        setShowCompleteDialog(showCompleteDialog, false)
    }
}
