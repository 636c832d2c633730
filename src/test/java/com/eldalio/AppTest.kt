package com.eldalio

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.eldalio.data.model.User
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.BookingRepository
import com.eldalio.data.repository.CustomerRepository
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.LogRepository
import com.eldalio.data.repository.TodoRepository
import com.eldalio.data.repository.UserRepository
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts MainActivity on an empty in-memory Firestore (the repositories are process-wide objects,
 * so their mirrored lists are emptied first) and offers the steps a user takes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h1300dp")
abstract class AppTest {
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            FirebaseFirestore.getInstance().reset()
            listOf(InventoryRepository, BookingRepository, CustomerRepository, UserRepository, LogRepository, TodoRepository).forEach { repository ->
                repository.javaClass.declaredFields.filter { MutableStateFlow::class.java.isAssignableFrom(it.type) }.forEach { field ->
                    field.isAccessible = true
                    @Suppress("UNCHECKED_CAST")
                    val flow = field.get(repository) as MutableStateFlow<Any?>
                    flow.value = if (flow.value is List<*>) emptyList<Any>() else null
                }
            }
        }
    }).around(rule)

    fun signIn(username: String = "admin", password: String = "admin") {
        rule.mainClock.advanceTimeBy(2000)
        rule.onNodeWithText("Brugernavn").performTextInput(username)
        rule.onNodeWithText("Adgangskode").performTextInput(password)
        rule.onNodeWithText("Log ind").performClick()
        rule.waitForIdle()
    }

    fun addUser(username: String, role: UserRole, fullName: String = username.replaceFirstChar { it.uppercase() }) {
        rule.waitForIdle()
        UserRepository.addUser(User(username = username, password = "pw", fullName = fullName, role = role))
        rule.waitForIdle()
    }

    fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    fun type(label: String, text: String) {
        rule.onNodeWithText(label).performTextInput(text)
        rule.waitForIdle()
    }

    fun clickBack() {
        rule.onNode(hasContentDescription("Tilbage")).performClick()
        rule.waitForIdle()
    }

    // The logout icon has neither text nor description: the one such button, in the top bar.
    fun logout() {
        rule.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).performClick()
        rule.waitForIdle()
    }

    fun shows(text: String, substring: Boolean = false) =
        rule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
}
