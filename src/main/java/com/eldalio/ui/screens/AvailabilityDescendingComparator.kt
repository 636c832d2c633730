package com.eldalio.ui.screens

import com.eldalio.data.model.Booking

// Available bookings come before unavailable ones.
class AvailabilityDescendingComparator : Comparator<Booking> {
    /**
     * Swapped arguments put true first, since Boolean ordering puts false first.
     */
    override fun compare(left: Booking, right: Booking): Int = compareValuesBy(right, left, Booking::isAvailability)
}
