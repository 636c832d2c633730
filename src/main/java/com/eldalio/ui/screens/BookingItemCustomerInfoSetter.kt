package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

/** Stores the edited customer info of a booking item. */
internal class BookingItemCustomerInfoSetter(
    private val customerInfo: MutableState<String>,
) : (String) -> Unit {
    /**
     * Passes the text through unchanged, with no trimming or validation here.
     */
    override fun invoke(info: String) {
        setCustomerInfo(customerInfo, info)
    }
}
