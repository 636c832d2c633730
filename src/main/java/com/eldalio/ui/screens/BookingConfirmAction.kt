/*
 * Gathers the booking form's state and hands it to the onConfirm callback in one call. Each value
 * is read when the action runs, not when it is built, so the callback gets the latest edits.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.AgreedItem

class BookingConfirmAction(
    private val onConfirm: (String, Boolean, String?, Int, Int, List<String>, List<AgreedItem>, String) -> Unit,
    private val isAvailability: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val selectedUser: MutableState<String?>,
    private val durationHours: MutableIntState,
    private val selectedHour: MutableIntState,
    private val agreedItems: MutableState<List<String>>,
    private val agreedProducts: MutableState<List<AgreedItem>>,
    private val description: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // While availability is on, the title argument is always "Ledig" whatever title is stored;
        // the selected user goes through as is and may be null.
        onConfirm(
            if (isAvailability.value) "Ledig" else title.value,
            isAvailability.value,
            selectedUser.value,
            durationHours.intValue,
            selectedHour.intValue,
            agreedItems.value,
            agreedProducts.value,
            description.value
        )
    }
}
