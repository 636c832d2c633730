/*
 * Robolectric UI tests for the booking screen, built on AppTest's sign-in and clock-settling
 * steps. The first test creates a booking for tomorrow with stock items and a service, edits it,
 * exports it to the calendar, completes it and checks the sale, then deletes a second booking. The
 * second seeds an all-day availability and checks the conflict warning, the split of that
 * availability and the employee notification. The third checks that a DISPONENT sees bookings but
 * gets no add, delete or edit controls.
 */
package com.eldalio

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.eldalio.data.model.Booking
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.BookingRepository
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.LogRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BookingTest : AppTest() {
    /**
     * Clickable nodes with neither text nor description: here the new-booking button, the add
     * buttons inside fields and the logout icon.
     */
    private val unlabeled = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
    /**
     * Computed when the test instance is made; the day is later picked by its "dd. MMM" label.
     */
    private val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }

    private fun openTomorrow() {
        signIn()
        click("Booking")
        // The label must match the screen's format in the default locale, or the click finds no
        // node.
        click(SimpleDateFormat("dd. MMM", Locale.getDefault()).format(tomorrow.time))
    }

    /**
     * Relies on the new-booking button being the last unlabeled clickable node in the tree.
     */
    private fun newBooking() = settle { rule.onAllNodes(unlabeled).onLast().performClick() }

    /**
     * Local midnight at the start of tomorrow, plus 86,400,000 ms, which is 24 hours.
     */
    private fun dayBounds(): Pair<Long, Long> {
        val start = (tomorrow.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        return start to start + 86_400_000L
    }

    @Test
    fun bookingWithAgreedItemsIsShownEditedCompletedAndDeleted() {
        openTomorrow()
        newBooking()
        assertTrue(shows("Opret Booking"))
        // On an empty form, Gem starts disabled.
        rule.onNode(hasText("Gem") and hasClickAction()).assertIsNotEnabled()
        // Pilot Sport 4 is added twice; the summary below lists it twice as "4x", so the lines are
        // not merged.
        repeat(2) {
            settle { rule.onNode(unlabeled and hasAnyAncestor(hasText("Vælg fra lager..."))).performClick() }
            click("Pilot Sport 4")
            click("Tilføj")
        }
        field("Andre ydelser", "Afbalancering")
        // This is the unlabeled add button inside the services field, which adds the typed
        // service.
        settle { rule.onNode(unlabeled and hasAnyAncestor(hasText("Andre ydelser (f.eks. service)"))).performClick() }
        field("Titel / Kundenavn", "Hansen")
        click("Gem")
        assertTrue(shows("Hansen") && shows("Medarbejder: Administrator"))
        assertTrue(shows("Aftalt: Afbalancering, 4x Pilot Sport 4, 4x Pilot Sport 4"))

        click("Hansen")
        assertTrue(shows("Rediger Booking"))
        field("Titel / Kundenavn", "Hansen AB12345")
        click("Gem")
        // single() also proves that editing updated the booking instead of adding a second one.
        val booking = BookingRepository.bookings.value.single()
        assertEquals("Hansen AB12345", booking.title)

        clickIcon("Til kalender")
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        // The calendar intent must carry the booking's exact start and end in milliseconds.
        assertEquals(booking.startTime, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(booking.endTime, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))

        clickIcon("Marker som udført")
        click("Udført")
        // 16 is the stock left once the booked tyres are sold on completion; every sale log must
        // name the edited title.
        assertEquals(16, InventoryRepository.products.value.single { it.name == "Pilot Sport 4" }.stock)
        assertTrue(LogRepository.logs.value.filter { it.action == "Salg" }.all { it.details.contains("Kunde: Hansen AB12345") })
        // A completed booking is no longer listed for the day.
        assertFalse(shows("Hansen AB12345"))

        newBooking()
        field("Titel / Kundenavn", "Jensen")
        click("Gem")
        clickIcon("Slet")
        // The confirmation quotes the title.
        assertTrue(shows("Er du sikker på du vil slette 'Jensen'?"))
        click("Slet")
        assertTrue(BookingRepository.bookings.value.none { it.title == "Jensen" })
        assertTrue(shows("Ingen planer denne dag"))
    }

    @Test
    fun bookingOverAnAvailabilityWarnsThenSplitsItAndNotifiesTheEmployee() {
        val (start, end) = dayBounds()
        // An empty settle first lets pending main-looper work run before the write, as addUser
        // also does.
        settle()
        settle { BookingRepository.addBooking(Booking(id = "ledig", title = "Ledig", startTime = start, endTime = end, bookedBy = "Administrator", isAvailability = true)) }
        openTomorrow()
        assertTrue(shows("Ledig: Administrator"))
        newBooking()
        field("Titel / Kundenavn", "Hansen")
        click("Gem")
        // Saving over the availability raises a conflict, and confirming saves anyway.
        assertTrue(shows("Konflikt registreret"))
        click("Ja, gem alligevel")
        val bookings = BookingRepository.bookings.value
        val booking = bookings.single { !it.isAvailability }
        val parts = bookings.filter { it.isAvailability }.sortedBy { it.startTime }.map { it.startTime to it.endTime }
        // The availability must be split into exactly two parts: start to the booking's start, and
        // the booking's end to end.
        assertEquals(listOf(start to booking.startTime, booking.endTime to end), parts)
        val notifications = shadowOf(rule.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification is posted, and its text starts with the title, matching
        // NotificationHelper's "title, time" form.
        assertTrue(notifications.single().extras.getString("android.text")!!.startsWith("Hansen"))
    }

    @Test
    fun disponentSeesBookingsButCannotAddOrEdit() {
        val (start, _) = dayBounds()
        addUser("disp", UserRole.DISPONENT)
        // Runs 10:00 to 11:00 tomorrow: 36,000,000 ms is 10 hours and 39,600,000 ms is 11 hours.
        settle { BookingRepository.addBooking(Booking(id = "b", title = "Hansen", startTime = start + 36_000_000L, endTime = start + 39_600_000L, bookedBy = "Ole")) }
        signIn("disp", "pw")
        click("Booking")
        click(SimpleDateFormat("dd. MMM", Locale.getDefault()).format(tomorrow.time))
        assertTrue(shows("Hansen"))
        // A count of one means only the logout icon remains, so there is no new-booking button.
        assertEquals(1, rule.onAllNodes(unlabeled).fetchSemanticsNodes().size)
        assertTrue(rule.onAllNodes(hasContentDescription("Slet")).fetchSemanticsNodes().isEmpty())
        // The booking row is shown but cannot be opened for editing.
        rule.onNode(hasText("Hansen")).assertIsNotEnabled()
    }
}
