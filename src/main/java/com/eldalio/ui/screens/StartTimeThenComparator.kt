package com.eldalio.ui.screens

import com.eldalio.data.model.Booking

// Falls back to ascending start time when the given comparator ties.
class StartTimeThenComparator(private val thenBy: Comparator<Booking>) : Comparator<Booking> {
    override fun compare(left: Booking, right: Booking): Int {
        val result = thenBy.compare(left, right)
        return if (result == 0) {
            // Earlier start times sort first; compareValuesBy places null values ahead of any
            // non-null value.
            compareValuesBy(left, right, Booking::startTime)
        } else {
            result
        }
    }
}
