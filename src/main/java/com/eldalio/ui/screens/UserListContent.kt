/*
 * Fills a lazy list with users: it reads the list once per call and emits one UserItem per entry,
 * whose clicks store that user as the pending edit or delete target.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.eldalio.data.model.User

internal class UserListContent(
    private val users: State<List<User>>,
    private val userToEdit: MutableState<User?>,
    private val userToDelete: MutableState<User?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val list = users.value
        lazyColumn.items(
            count = list.size,
            key = null,
            contentType = { null },
        ) { idx ->
            val user = list[idx]
            UserItem(
                user = user,
                onEditClick = remember(user) { { userToEdit.value = user } },
                onDeleteClick = remember(user) { { userToDelete.value = user } },
            )
        }
    }
}
