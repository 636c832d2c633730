/*
 * Content-type function that returns null for every item, giving rows no distinct type.
 */
package com.eldalio.ui.screens

internal object ItemContentTypeDefault : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
