/*
 * Draws the delete confirmation's 'Annuller' button. Clicking it runs a remembered
 * ClearBookingToDelete, which nulls the booking marked for deletion and deletes nothing.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.data.model.Booking

internal class DeleteBookingButton(
    private val bookingToDeleteDelegate: MutableState<Booking?>,
) {




    @Composable
    operator fun invoke() {
        TextButton(
            onClick = remember { ClearBookingToDelete(bookingToDeleteDelegate) },
            content = { Text("Annuller") }
        )
    }

}
