/*
 * Calls the inventory, booking, customer, log and user repositories directly, without the UI, and
 * checks their stock, log, booking and notification rules. Writes become visible only after queued
 * main-looper work has run, so each test settles before reading results. The last test follows a
 * booking report from PDF creation through the share intent to the file in the cache.
 */
package com.eldalio

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.eldalio.data.model.AgreedItem
import com.eldalio.data.model.Booking
import com.eldalio.data.model.Customer
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.BookingRepository
import com.eldalio.data.repository.CustomerRepository
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.LogRepository
import com.eldalio.data.repository.UserRepository
import com.eldalio.ui.screens.ReportUtilities
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The data layer's rules, called as the screens call them, on the in-memory Firestore. */
class RepositoryTest : AppTest() {
    /**
     * One hour in milliseconds, used for booking offsets.
     */
    private val hour = 3_600_000L
    /**
     * A fixed epoch-millisecond base; each booking is placed at whole-hour offsets from it.
     */
    private val day = 1_800_000_000_000L

    /**
     * Looks up by name across all locations, so it throws if more than one location holds the
     * product.
     */
    private fun product(name: String) = InventoryRepository.products.value.single { it.name == name }

    private fun notifications() = shadowOf(rule.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun saleAboveTheStockChangesNothing() {
        // This settle() runs before any lookup, so the seeded products are already in
        // InventoryRepository.products when the test reads them.
        settle()
        // 9 is more than the 8 in stock, so the sale is refused: the stock stays the same and no
        // "Salg" entry is logged.
        settle { InventoryRepository.sellProduct(product("Ventus S1 Evo3").id, 9, "Kunde") }
        assertEquals(8, product("Ventus S1 Evo3").stock)
        assertTrue(LogRepository.logs.value.none { it.action == "Salg" })
    }

    @Test
    fun confirmedBookingRemovesOtherKindAndSplitsTheAvailability() {
        settle()
        val mine = Booking(id = "ledig", title = "Ledig", startTime = day + 8 * hour, endTime = day + 16 * hour, bookedBy = "Ole", isAvailability = true)
        val other = Booking(id = "anden", title = "Ledig", startTime = day + 9 * hour, endTime = day + 11 * hour, bookedBy = "Eva", isAvailability = true)
        val sameKind = Booking(id = "samme", title = "Service", startTime = day + 10 * hour, endTime = day + 11 * hour, bookedBy = "Eva")
        // This sets up Ole's availability from 8 to 16, Eva's availability from 9 to 11, and Eva's
        // ordinary booking from 10 to 11.
        settle { listOf(mine, other, sameKind).forEach { BookingRepository.addBooking(it) } }

        val booking = Booking(id = "ny", title = "Dækskifte", startTime = day + 10 * hour, endTime = day + 12 * hour, bookedBy = "Ole")
        settle {
            // The new ordinary booking covers 10 to 12; clearing overlaps before adding it is what
            // removes or splits the overlapping availability.
            BookingRepository.deleteBookingsOverlapping(booking.startTime, booking.endTime, booking.id, booking.isAvailability)
            BookingRepository.addBooking(booking)
        }
        val bookings = BookingRepository.bookings.value
        assertFalse(bookings.any { it.id == "anden" || it.id == "ledig" })
        assertTrue(bookings.any { it.id == "samme" } && bookings.any { it.id == "ny" })
        val parts = bookings.filter { it.isAvailability }.map { it.startTime - day to it.endTime - day }.toSet()
        // Only the pieces of Ole's 8–16 window outside 10–12 remain. Eva's 9–11 window leaves no
        // 9–10 piece, and her ordinary booking stays.
        assertEquals(setOf(8 * hour to 10 * hour, 12 * hour to 16 * hour), parts)
    }

    @Test
    fun completingABookingSellsItsAgreedProducts() {
        settle()
        val pilot = product("Pilot Sport 4")
        val booking = Booking(id = "b", title = "Hansen", startTime = day, endTime = day + hour, bookedBy = "Ole", agreedProducts = listOf(AgreedItem(pilot.id, pilot.name, 4)))
        settle { BookingRepository.addBooking(booking) }
        settle { BookingRepository.completeBooking(booking, "Hansen") }
        // Completing the booking sells its 4 agreed tyres: 24 − 4 = 20.
        assertEquals(20, product("Pilot Sport 4").stock)
        assertTrue(BookingRepository.bookings.value.single().isCompleted)
        // The logged sale price is 4 × 899.
        assertEquals(899.0 * 4, LogRepository.logs.value.single { it.action == "Salg" }.price!!, 0.0)
    }

    @Test
    fun customerNamesAreUniqueOnAddAndRename() {
        settle()
        assertTrue(CustomerRepository.addCustomer(Customer(name = "Jens Hansen")))
        assertTrue(CustomerRepository.addCustomer(Customer(name = "Eva Berg")))
        // This settle lets the two added customers reach CustomerRepository.customers before the
        // duplicate checks below read it.
        settle()
        // The name check ignores case, so "jens hansen" counts as a duplicate of "Jens Hansen".
        assertFalse(CustomerRepository.addCustomer(Customer(name = "jens hansen")))
        val eva = CustomerRepository.customers.value.single { it.name == "Eva Berg" }
        assertFalse(CustomerRepository.updateCustomer(eva.copy(name = "Jens Hansen"), "Eva Berg"))
        // The update is refused when the old name given matches no customer.
        assertFalse(CustomerRepository.updateCustomer(eva, "Ukendt"))
        assertTrue(CustomerRepository.updateCustomer(eva.copy(phone = "12345678"), "Eva Berg"))
        settle()
        assertEquals(listOf("12345678"), CustomerRepository.customers.value.filter { it.name == "Eva Berg" }.map { it.phone })
    }

    @Test
    fun clearingTheSalesHistoryKeepsTheOtherLogs() {
        settle()
        settle { InventoryRepository.sellProduct(product("P Zero").id, 1, "Kunde") }
        // These are the non-sale entries captured before clearing; afterwards the log must hold
        // exactly this set.
        val others = LogRepository.logs.value.filter { it.action != "Salg" }
        assertTrue(others.isNotEmpty() && LogRepository.logs.value.any { it.action == "Salg" })
        settle { LogRepository.clearSalesLogs() }
        assertEquals(others.toSet(), LogRepository.logs.value.toSet())
    }

    @Test
    fun lowStockNotifiesOnlyAdminAndLager() {
        addUser("bus", UserRole.BUS)
        assertTrue(UserRepository.login("bus", "pw"))
        // A BUS user is signed in, and dropping the stock to 1 posts no notification.
        settle { InventoryRepository.updateStock(product("Eagle F1").id, 1) }
        assertTrue(notifications().isEmpty())
        // A failed login leaves the previous user signed in.
        assertFalse(UserRepository.login("admin", "forkert"))
        assertEquals("bus", UserRepository.currentUser.value!!.username)
        assertTrue(UserRepository.login("admin", "admin"))
        settle { InventoryRepository.updateStock(product("Eagle F1").id, 0) }
        // After admin signs in, setting the stock to 0 posts a single notification that contains
        // the remaining count and the location.
        assertTrue(notifications().single().extras.getString("android.text")!!.contains("0 stk. tilbage på LAGER"))
    }

    @Test
    fun bookingPdfIsSharedThroughTheFileProvider() {
        settle()
        val booking = Booking(id = "pdf", title = "Hansen - AB12345", startTime = day, endTime = day + hour, bookedBy = "Ole Ørsted", agreedItems = listOf("Afbalancering"), description = "Husk låsebolte")
        ReportUtilities.exportAndShare(rule.activity, booking, ReportUtilities.prepareExportData(booking))
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.eldalio.fileprovider", uri.authority)
        val file = File(rule.activity.cacheDir, "reports/" + uri.lastPathSegment)
        // The bytes are read as ISO-8859-1 so that each byte becomes one character, and the file
        // must begin with the %PDF marker.
        assertTrue(String(file.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
        // This needs the pdftotext tool on the PATH; the extracted text must contain each field,
        // including the non-ASCII letters.
        val text = ProcessBuilder("pdftotext", file.path, "-").start().inputStream.bufferedReader().readText()
        listOf("Hansen - AB12345", "Ole Ørsted", "Afbalancering", "Husk låsebolte").forEach { assertTrue(it, text.contains(it)) }
    }
}
