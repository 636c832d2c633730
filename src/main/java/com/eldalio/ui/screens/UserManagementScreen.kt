/*
 * Lists the users held by UserRepository and opens one of three dialogs for adding, editing or
 * deleting, depending on which remembered state holds a value. Each state is handed as a
 * MutableState object to the handler and action classes, so they can close their own dialog after
 * acting. The add and edit paths share UserDialog: it keeps local copies of the fields and passes
 * a finished User to its confirm callback. The coroutine scope and snackbar host are created once
 * here and passed to the add, update and delete handlers.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldalio.R
import com.eldalio.data.model.User
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.UserRepository

/** ADMIN only: list, add, edit and delete users. */
@Composable
fun UserManagementScreen(onBack: () -> Unit) {
    // collectAsState recomposes the list whenever the repository flow emits, so changes show
    // without a manual reload.
    val users = UserRepository.users.collectAsState()
    // These three holders drive the dialogs: false or null means no dialog, and a user value means
    // that user's dialog is open.
    val showAddDialog = remember { mutableStateOf(false) }
    val userToEdit = remember { mutableStateOf<User?>(null) }
    val userToDelete = remember { mutableStateOf<User?>(null) }
    // Remembered so the same host survives recomposition; the Scaffold shows it and the handlers
    // receive it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Tied to this composition, so coroutines launched by the handlers are cancelled when the
    // screen leaves.
    val scope = rememberCoroutineScope()

    // The floating button only sets showAddDialog; the list items get the edit and delete holders
    // through UserListContent.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.menu_users)) },
                navigationIcon = { BackNavigationIcon(onBack)() }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { showAddDialog.value = true }) { Icon(Icons.Default.Add, stringResource(R.string.add)) }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = UserListContent(users, userToEdit, userToDelete)
        )
    }

    // Dialogs are declared after the Scaffold and each appears only while its state holds a value.
    if (showAddDialog.value) {
        // Passing null makes UserDialog start with empty fields and the LAGER role.
        UserDialog(null, HideAddDialog(showAddDialog), AddUserHandler(scope, showAddDialog, snackbarHostState))
    }
    // let passes a non-null snapshot of the user being edited, so the dialog is seeded with that
    // user's current values.
    userToEdit.value?.let { user ->
        UserDialog(user, ClearUserToEdit(userToEdit), UpdateUserHandler(scope, userToEdit, snackbarHostState))
    }
    // The delete confirmation reads its target from userToDelete, and ClearUserToDelete is the
    // dismiss path.
    if (userToDelete.value != null) {
        AlertDialog(
            onDismissRequest = ClearUserToDelete(userToDelete),
            title = { Text(stringResource(R.string.delete)) },
            text = { UserManagementScreenConfirmText(userToDelete)() },
            confirmButton = { UserManagementScreenDeleteButton(scope, userToDelete, snackbarHostState)() },
            dismissButton = { UserManagementScreenCancelButton(userToDelete)() }
        )
    }
}

/** One user: full name, username and role, with edit and delete buttons. */
@Composable
fun UserItem(user: User, onEditClick: () -> Unit, onDeleteClick: () -> Unit) {
    // A single card per user; the same callbacks are reused for every card.
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) makes the text column take the spare width, pushing both icon buttons to
            // the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(user.fullName, fontWeight = FontWeight.Bold)
                // The role is shown as its string form after the username, separated by a comma.
                Text("${user.username}, ${user.role}", style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = onEditClick) { Icon(Icons.Default.Edit, stringResource(R.string.edit)) }
            // The delete icon uses the theme's error colour to set it apart from edit.
            IconButton(onClick = onDeleteClick) { Icon(Icons.Default.Delete, stringResource(R.string.delete), tint = MaterialTheme.colorScheme.error) }
        }
    }
}

/** A new user when user is null, otherwise the chosen one; the role is picked from a dropdown. */
@Composable
private fun UserDialog(user: User?, onDismiss: () -> Unit, onConfirm: (User) -> Unit) {
    // remember has no key, so the fields are seeded from user only when the dialog enters
    // composition; a later change to user does not reset them.
    var username by remember { mutableStateOf(user?.username ?: "") }
    var password by remember { mutableStateOf(user?.password ?: "") }
    var fullName by remember { mutableStateOf(user?.fullName ?: "") }
    // New users start with the LAGER role.
    var role by remember { mutableStateOf(user?.role ?: UserRole.LAGER) }
    // Open state of the role dropdown, kept apart from the chosen role.
    val expanded = remember { mutableStateOf(false) }

    // On confirm, (user ?: User()).copy keeps every other property of an existing user and
    // replaces only the four edited fields. A new user starts from User() defaults. The button is
    // enabled only when username and full name are not blank; an empty password is allowed. For
    // example, a username of "  " keeps it disabled.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (user == null) "Ny bruger" else "Rediger bruger") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(username, { username = it }, label = { Text(stringResource(R.string.username)) }, singleLine = true)
                OutlinedTextField(password, { password = it }, label = { Text(stringResource(R.string.password)) }, singleLine = true)
                OutlinedTextField(fullName, { fullName = it }, label = { Text("Fulde navn") }, singleLine = true)
                // Tapping the box toggles expanded through ExpandedToggleHandler.
                ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = ExpandedToggleHandler(expanded)) {
                    // The field is read-only and its change handler does nothing, so the role can
                    // only change through the menu; menuAnchor positions the menu under this
                    // field.
                    OutlinedTextField(
                        value = role.name,
                        onValueChange = NoOpStringHandler,
                        readOnly = true,
                        label = { Text("Rolle") },
                        trailingIcon = { DropdownTrailingIconContent(expanded)() },
                        modifier = Modifier.menuAnchor()
                    )
                    // Dismissing the menu closes it without changing role.
                    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = CloseDropdownAction(expanded)) {
                        // There is one item per UserRole entry; choosing one sets role and closes
                        // the menu in the same click.
                        UserRole.entries.forEach { option ->
                            DropdownMenuItem(text = { Text(option.name) }, onClick = { role = option; expanded.value = false })
                        }
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onConfirm((user ?: User()).copy(username = username, password = password, fullName = fullName, role = role)) },
                enabled = username.isNotBlank() && fullName.isNotBlank()
            ) { Text(stringResource(if (user == null) R.string.add else R.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
    )
}
