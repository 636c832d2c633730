/*
 * Drives the scanner screen by typing codes into the barcode field and pressing Scan, and checks
 * stock and log entries in both modes. In continuous mode, scans are queued and then booked in
 * together. A single scan is booked in at once.
 */
package com.eldalio

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.LogRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScannerTest : AppTest() {
    /**
     * This throws unless exactly one product carries the barcode.
     */
    private fun stock(barcode: String) = InventoryRepository.products.value.single { it.barcode == barcode }.stock

    private fun scan(code: String) {
        field("Stregkode", code)
        click("Scan")
    }

    @Test
    fun continuousScansAreQueuedThenBookedInAndUnknownCodesChangeNothing() {
        signIn()
        click("Scanner")
        // The toggle switches to continuous mode; from here on, scans are only queued.
        settle { rule.onNode(isToggleable()).performClick() }
        scan("456789123")
        scan("000000000")
        scan("456789123")
        // A repeated code is counted once per scan, so two scans show as 2 pieces.
        assertTrue(shows("456789123: 2 stk."))
        click("Indlæs på lager")
        // Booking in adds the queued 2 to the 40 in stock.
        assertEquals(42, stock("456789123"))
        assertTrue(shows("Continental UltraContact 205/55 R16: +2, nu 42 stk."))
        assertTrue(shows("000000000: ukendt vare, intet ændret"))
        // The log entry's quantity is the new stock level, 42, not the 2 that were added.
        assertEquals(42, LogRepository.logs.value.single { it.action == "Scanner" }.quantity)
        clickBack()
        assertTrue(shows("Velkommen, Administrator"))
    }

    @Test
    fun singleScanIsBookedInAtOnce() {
        signIn()
        click("Scanner")
        scan("321654987")
        // Without continuous mode, one scan adds 1 straight away: 8 becomes 9.
        assertEquals(9, stock("321654987"))
        assertTrue(shows("Hankook Ventus S1 Evo3 235/35 R19: +1, nu 9 stk."))
    }
}
