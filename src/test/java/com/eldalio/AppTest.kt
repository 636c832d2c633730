package com.eldalio

import androidx.core.content.FileProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
import android.os.Looper
import java.time.Duration
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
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
            // FileProvider keeps the first test's cache folder; each Robolectric test has its own.
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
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

    /** From here on the test moves the clock (settle); see LooperIdlingStrategy. */
    fun manualClock() {
        rule.mainClock.autoAdvance = false
        val environment = rule.javaClass.getDeclaredField("environment").apply { isAccessible = true }.get(rule)
        generateSequence<Class<*>>(environment.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .first { it.name == "idlingStrategy" }.apply { isAccessible = true }.set(environment, LooperIdlingStrategy())
    }

    fun signIn(username: String = "admin", password: String = "admin") {
        manualClock()
        settle { rule.mainClock.advanceTimeBy(2000) }
        type("Brugernavn", username)
        type("Adgangskode", password)
        click("Log ind")
    }

    fun addUser(username: String, role: UserRole, fullName: String = username.replaceFirstChar { it.uppercase() }) {
        settle()
        settle { UserRepository.addUser(User(username = username, password = "pw", fullName = fullName, role = role)) }
    }

    fun clickIcon(description: String) = settle { rule.onNode(hasContentDescription(description)).performClick() }

    fun click(text: String) = settle { rule.onNode(hasText(text) and hasClickAction()).performClick() }

    /**
     * Runs the action, then moves the clock by hand: a dialog's window is laid out only when the
     * main looper's time moves on, and its content only on the next frame, which the test idling
     * (that moves neither) would wait for forever. Firestore's callbacks run on the looper too.
     */
    fun settle(action: () -> Unit = {}) {
        action()
        repeat(12) {
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Replaces the text of the field whose label contains label. */
    fun field(label: String, text: String) = settle {
        rule.onNode(hasSetTextAction() and hasText(label, substring = true)).performTextReplacement(text)
    }

    fun type(label: String, text: String) = settle { rule.onNodeWithText(label).performTextInput(text) }

    fun clickBack() = clickIcon("Tilbage")

    // The logout icon has neither text nor description: the one such button, in the top bar.
    fun logout() = settle {
        rule.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).performClick()
    }

    fun shows(text: String, substring: Boolean = false) =
        rule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
}
