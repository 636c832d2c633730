/*
 * Collects a username and password, checks them with UserRepository.login, and calls
 * onLoginSuccess only on a match. The entered text and the error flag are local remembered state,
 * so leaving the screen discards them.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.eldalio.R
import com.eldalio.data.repository.UserRepository

/** Signs in through UserRepository; an empty field or a wrong pair shows the error and stays. */
@Composable
fun LoginScreen(onLoginSuccess: () -> Unit) {
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Set only by a failed attempt and never reset here, so the message stays visible while the
    // user retypes, until a login succeeds.
    var showError by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineLarge, color = MaterialTheme.colorScheme.primary)
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text(stringResource(R.string.username)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // Masks the typed characters and asks for a password keyboard; the state itself holds the
        // plain text.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(stringResource(R.string.password)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth()
        )
        if (showError) {
            Text(stringResource(R.string.login_error), color = MaterialTheme.colorScheme.error)
        }
        // Blank fields short-circuit before login is called. login compares exactly against the
        // users received so far, untrimmed and case-sensitive: " admin" or "Admin" fails against a
        // stored "admin". Any attempt also fails before the first users snapshot has arrived.
        Button(
            onClick = {
                if (username.isNotBlank() && password.isNotBlank() && UserRepository.login(username, password)) onLoginSuccess() else showError = true
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text(stringResource(R.string.login_btn)) }
    }
}
