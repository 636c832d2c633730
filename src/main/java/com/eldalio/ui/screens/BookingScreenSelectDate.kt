package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import java.util.Calendar

/** Selects the date of a clicked date chip. */
internal class BookingScreenSelectDate(
    private val date: Calendar,
    private val selectedDate: MutableState<Calendar>,
) : () -> Unit {
    override fun invoke() {
        // Uses the date captured when this chip was built, not a list index.
        setSelectedDate(selectedDate, date)
    }
}
