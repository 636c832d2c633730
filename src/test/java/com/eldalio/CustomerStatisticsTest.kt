/*
 * Robolectric UI tests for customers and sales statistics, on top of AppTest. The first test
 * covers customer search by plate and phone, the unique-name rule, editing, notes, booking history
 * matched to a customer, and sharing a booking as a PDF. The second seeds two sales plus an older
 * sale written straight to Firestore, then checks period totals, the per-day drill-down and an
 * admin's single and full deletes. The third checks that a LAGER user can view sales but gets no
 * delete controls.
 */
package com.eldalio

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.eldalio.data.model.Booking
import com.eldalio.data.model.LogEntry
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.BookingRepository
import com.eldalio.data.repository.CustomerRepository
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.LogRepository
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CustomerStatisticsTest : AppTest() {
    /**
     * After saving, the clock moves a further 5 s, beyond settle's own 12 × 100 ms = 1.2 s.
     */
    private fun addCustomer(name: String, phone: String, plate: String) {
        clickIcon("Tilføj Kunde")
        field("Navn *", name)
        field("Telefon", phone)
        field("Nummerplade", plate)
        click("Gem")
        settle { rule.mainClock.advanceTimeBy(5000) }
    }

    /**
     * The first text-input node on the customer screen is the search box.
     */
    private fun search(text: String) = settle { rule.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(text) }

    @Test
    fun customersAreSearchedKeptUniqueEditedAndTheirBookingsShared() {
        signIn()
        click("Kunder")
        addCustomer("Jens Hansen", "11223344", "AB12345")
        addCustomer("Eva Berg", "55667788", "CD67890")
        // The lower-case "cd678" still finds plate CD67890, and "112233" below finds phone
        // 11223344.
        search("cd678")
        assertTrue(shows("Eva Berg") && !shows("Jens Hansen"))
        search("112233")
        assertTrue(shows("Jens Hansen") && !shows("Eva Berg"))
        // Clearing the search lets the index-based lookups below see every customer.
        search("")

        clickIcon("Tilføj Kunde")
        field("Navn *", "Jens Hansen")
        click("Gem")
        // A duplicate name shows an error and the dialog stays open.
        assertTrue(shows("Fejl: Navn skal være unikt"))
        assertTrue(shows("Ny Kunde"))
        click("Annuller")

        // Index 1 is Eva Berg's edit button, as the phone assertion below confirms.
        settle { rule.onAllNodes(hasContentDescription("Rediger"))[1].performClick() }
        field("Telefon", "99999999")
        click("Gem")
        settle { rule.mainClock.advanceTimeBy(5000) }
        assertEquals("99999999", CustomerRepository.customers.value.single { it.name == "Eva Berg" }.phone)

        // This booking is titled with Jens Hansen's name and plate and lasts 3,600,000 ms (one
        // hour). Ole Dam, added without a plate, must show no history.
        settle { BookingRepository.addBooking(Booking(id = "b", title = "Jens Hansen - AB12345", startTime = 1_800_000_000_000L, endTime = 1_800_003_600_000L, bookedBy = "Ole")) }
        addCustomer("Ole Dam", "12121212", "")
        settle { rule.onAllNodes(hasContentDescription("Noter & Historik"))[2].performClick() }
        assertFalse(shows("Tidligere opgaver (Historik)"))
        click("Luk")
        // Index 0 is Jens Hansen's button, which the notes assertion confirms.
        settle { rule.onAllNodes(hasContentDescription("Noter & Historik"))[0].performClick() }
        field("Skriv noter", "Kører med vinterdæk")
        click("Gem noter")
        settle { rule.mainClock.advanceTimeBy(5000) }
        assertEquals("Kører med vinterdæk", CustomerRepository.customers.value.single { it.name == "Jens Hansen" }.notes)

        settle { rule.onAllNodes(hasContentDescription("Noter & Historik"))[0].performClick() }
        assertTrue(shows("Tidligere opgaver (Historik)"))
        click("Jens Hansen - AB12345")
        // The share must start a chooser that wraps an application/pdf intent.
        click("Del PDF")
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The older getParcelableExtra form is used, hence the deprecation suppression.
        @Suppress("DEPRECATION")
        assertEquals("application/pdf", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    /**
     * Sells straight through the repository; single() fails unless exactly one product has that
     * name.
     */
    private fun sell(name: String, quantity: Int) = settle {
        InventoryRepository.sellProduct(InventoryRepository.products.value.single { it.name == name }.id, quantity, "Kunde")
    }

    /**
     * Expected totals: the two fresh sales give 3 units and 3048 kr; the log dated 20 days back
     * adds 1 unit and 1100 kr, so the first view shows 4 units and 4148 kr.
     */
    @Test
    fun salesShowByPeriodAndDayAndAdminDeletesAndClears() {
        settle()
        sell("Pilot Sport 4", 2)
        sell("P Zero", 1)
        val old = LogEntry("gammel", System.currentTimeMillis() - 20L * 86_400_000L, "admin", "Salg", "Solgte 1 stk. [Varekort: Hankook Ventus S1 Evo3, Str: 235/35 R19]", 1, 1100.0)
        // Written directly to the Firestore "logs" collection with its own old timestamp.
        settle { FirebaseFirestore.getInstance().collection("logs").document(old.id).set(old) }
        signIn()
        click("Statistik")
        assertTrue(shows("4148 kr.") && shows("4 stk."))
        assertTrue(shows("Michelin Pilot Sport 4 (2 stk.)") && shows("Pirelli P Zero (1 stk.)") && shows("Hankook Ventus S1 Evo3 (1 stk.)"))
        clickIcon("Vælg periode")
        click("Sidste 7 dage")
        // Over 7 days the 20-day-old sale drops out, leaving 3048 kr and 3 units.
        assertTrue(shows("3048 kr.") && shows("3 stk."))
        assertFalse(shows("Hankook Ventus S1 Evo3 (1 stk.)"))

        settle { rule.onNode(hasText("3 enheder solgt") and hasClickAction()).performClick() }
        // Both sales were made before anyone signed in and are listed as sold by System.
        assertEquals(2, rule.onAllNodes(hasText("Solgt af System")).fetchSemanticsNodes().size)
        settle { rule.onAllNodes(hasContentDescription("Slet salg"))[0].performClick() }
        click("Slet")
        // Three sale logs minus the one deleted leaves 2.
        assertEquals(2, LogRepository.logs.value.count { it.action == "Salg" })
        assertEquals(1, rule.onAllNodes(hasText("Solgt af System")).fetchSemanticsNodes().size)

        clickBack()
        clickIcon("Slet alt")
        click("Slet ALT")
        assertTrue(LogRepository.logs.value.none { it.action == "Salg" })
        // Clearing everything removes only sale logs; other actions such as Tilføjelse stay.
        assertTrue(LogRepository.logs.value.any { it.action == "Tilføjelse" })
    }

    @Test
    fun nonAdminCannotDeleteSales() {
        settle()
        sell("Eagle F1", 1)
        addUser("lager", UserRole.LAGER)
        signIn("lager", "pw")
        click("Statistik")
        assertTrue(rule.onAllNodes(hasContentDescription("Slet alt")).fetchSemanticsNodes().isEmpty())
        // A LAGER user can still open the day's sales but sees no delete buttons.
        settle { rule.onNode(hasText("1 enheder solgt") and hasClickAction()).performClick() }
        assertTrue(shows("Solgt af System"))
        assertTrue(rule.onAllNodes(hasContentDescription("Slet salg")).fetchSemanticsNodes().isEmpty())
    }
}
