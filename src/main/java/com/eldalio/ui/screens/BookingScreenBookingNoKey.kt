package com.eldalio.ui.screens

/** Default content type of the booking list: null for every item. */
internal object BookingScreenBookingNoKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so all booking rows share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
