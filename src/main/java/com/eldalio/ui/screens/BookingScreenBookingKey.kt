package com.eldalio.ui.screens

/** Maps a booking list index to the key of the item at that index. */
internal class BookingScreenBookingKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
