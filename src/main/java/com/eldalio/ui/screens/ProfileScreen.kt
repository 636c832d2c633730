/*
 * Shows the signed-in user's name, username and role, and lets them set a new password that they
 * type twice. The user comes from UserRepository.currentUser as Compose state, so the screen
 * redraws whenever that value changes. The two password entries and the feedback message live only
 * in this composition. Pressing the button compares the entries. Only when they match, the
 * password is not blank and a user is known does it hand a copy of that user, carrying the new
 * password, to UserRepository.addUser.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.eldalio.R
import com.eldalio.data.repository.UserRepository

/** The signed-in user, and a password change that both entries must agree on. */
@Composable
fun ProfileScreen(onBack: () -> Unit) {
    val user by UserRepository.currentUser.collectAsState()
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // String resource id of the feedback line under the fields, or null to show no line at all.
    var message by remember { mutableStateOf<Int?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.my_profile)) },
                navigationIcon = { BackNavigationIcon(onBack)() }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // While no user is signed in, each of these lines shows an empty value instead of
            // failing on null.
            Text(user?.fullName ?: "", style = MaterialTheme.typography.headlineSmall)
            Text("${stringResource(R.string.username)}: ${user?.username ?: ""}")
            Text("Rolle: ${user?.role ?: ""}")
            HorizontalDivider()
            Text(stringResource(R.string.change_password), style = MaterialTheme.typography.titleMedium)
            OutlinedTextField(
                value = newPassword,
                onValueChange = { newPassword = it },
                label = { Text(stringResource(R.string.new_password)) },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it },
                label = { Text(stringResource(R.string.confirm_password)) },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Only the success text is drawn in the primary colour; any other message, such as the
            // mismatch text, uses the error colour.
            message?.let { Text(stringResource(it), color = if (it == R.string.password_changed) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error) }
            Button(onClick = {
                val current = user
                message = when {
                    // The match is checked first, so "abc" against "abd" gives the mismatch text
                    // and leaves both entries in place for correction.
                    newPassword != confirmPassword -> R.string.passwords_do_not_match
                    // Two equal blank entries, or no signed-in user, set the message to null,
                    // which also hides an earlier message; nothing is saved.
                    newPassword.isBlank() || current == null -> null
                    else -> {
                        UserRepository.addUser(current.copy(password = newPassword))
                        // Both fields are emptied only after the save call, so pressing again
                        // right away falls into the blank case above and saves nothing more.
                        newPassword = ""
                        confirmPassword = ""
                        R.string.password_changed
                    }
                }
            }) { Text(stringResource(R.string.change_password)) }
        }
    }
}
