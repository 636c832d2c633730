/*
 * Asks the user to confirm deletion, quoting the marked booking's title. Because of the safe call,
 * a null state shows the text null inside the quotes instead of throwing.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

internal class DeleteBookingText(
    private val bookingToDeleteDelegate: MutableState<Booking?>,
) {




    @Composable
    operator fun invoke() {
        Text("Er du sikker på at du vil slette '${bookingToDeleteDelegate.value?.title}'?")
    }

}
