package com.eldalio.ui.screens

/** Maps a date list index to the content type of the item at that index. */
internal class BookingScreenDateContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
