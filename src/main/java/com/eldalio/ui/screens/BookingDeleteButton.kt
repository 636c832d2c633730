/*
 * Shows a button in the theme's error colour that deletes the booking held in the shared state,
 * then clears that state.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.eldalio.data.model.Booking
import com.eldalio.data.repository.BookingRepository

/**
 * Clicking needs bookingToDelete to hold a booking, since a null value makes the !! throw.
 */
@Composable
private fun BookingDeleteButton(bookingToDelete: MutableState<Booking?>) {
    // The booking is deleted before the state is set to null, because clearing it first would
    // leave no id to delete.
    Button(
        onClick = {
            BookingRepository.deleteBooking(bookingToDelete.value!!.id)
            bookingToDelete.value = null
        },
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
    ) {
    }
}
