/*
 * Turns a per-user key function into an index-based lookup over items.
 */
package com.eldalio.ui.screens

import com.eldalio.data.model.User

internal class ItemKeyAt(
    private val key: (User) -> Any?,
    private val items: List<User>,
) : (Int) -> Any? {
    override fun invoke(it: Int) = key(items[it])
}
