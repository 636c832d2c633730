package com.eldalio.ui.screens

/** Default content type of the date list: null for every item. */
internal object BookingScreenNoKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so all date chips share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
