/*
 * Exercises the warehouse, bus and spare-tyre stock screens through the UI and reads the results
 * from InventoryRepository and LogRepository. Small helpers open a product's menu and choose an
 * action, fill the spare-tyre dialog, and read quantities or shown prices. Each test signs in,
 * works through dialogs, and then compares stock counts, log entries or shown texts with numbers
 * that follow from the seeded products.
 */
package com.eldalio

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.eldalio.data.model.Location
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.LogRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProductListTest : AppTest() {
    /**
     * single() throws unless exactly one product has this name at this location, so each lookup
     * also checks that a move or a sale did not create a duplicate entry.
     */
    private fun stock(name: String, location: Location) = InventoryRepository.products.value.single { it.name == name && it.location == location }.stock

    /**
     * Spare tyres are told apart only by size, because they all share one name (see
     * stock("Nøddæk", …) below).
     */
    private fun spareStock(size: String) = InventoryRepository.products.value.single { it.size == size && it.location == Location.NODDAEK }.stock

    private fun addSpareTyre(size: String, count: String) {
        clickIcon("Tilføj")
        field("Størrelse", size)
        field("Antal på lager", count)
        click("Tilføj")
    }

    private fun option(product: String, action: String) {
        click(product)
        click(action)
    }

    /**
     * For each node with a text containing " kr.", this takes the first text that ends with it,
     * keeps what follows the last ", ", and parses that as an Int: a text "8 stk., 700 kr." gives
     * 700.
     */
    private fun shownPrices() = rule.onAllNodesWithText(" kr.", substring = true).fetchSemanticsNodes()
        .map { node -> node.config[SemanticsProperties.Text].map { it.text }.first { it.endsWith(" kr.") }.substringAfterLast(", ").removeSuffix(" kr.").toInt() }

    @Test
    fun warehouseAddsProductsServicesAndVanTyresThenSortsAndSearches() {
        signIn()
        click("Lager")
        clickIcon("Tilføj")
        field("Model / navn", "Alpin 6")
        field("Mærke", "Michelin")
        field("Bredde", "195")
        field("Profil", "65")
        field("Fælg", "15")
        field("Stregkode", "555")
        field("Antal på lager", "8")
        field("Pris", "700")
        // The second toggle is the one that adds the C suffix, which the next assertion expects on
        // the shown size.
        settle { rule.onAllNodes(isToggleable())[1].performClick() }
        click("Tilføj")
        assertTrue(shows("195/65 R15C", substring = true))
        clickIcon("Tilføj")
        // With the first toggle on, the item is added as a service: no stock is entered, yet the
        // product is stored as "Serviceydelse" with 999 in stock.
        settle { rule.onAllNodes(isToggleable())[0].performClick() }
        field("Mærke", "Service")
        field("Pris", "250")
        click("Tilføj")
        assertEquals(999, stock("Serviceydelse", Location.LAGER))
        assertEquals(8, stock("Alpin 6", Location.LAGER))

        clickIcon("Sortér")
        click("Pris")
        // The first tap on the price sort orders prices high to low, and the second tap reverses
        // that order.
        assertEquals(shownPrices().sortedDescending(), shownPrices())
        clickIcon("Sortér")
        click("Pris")
        assertEquals(shownPrices().sorted(), shownPrices())

        field("Søg", "987654321")
        assertTrue(shows("P Zero"))
        assertFalse(shows("Pilot Sport 4"))
    }

    @Test
    fun saleLowersStockLogsTotalAndRefusesMoreThanStock() {
        signIn()
        click("Lager")
        option("Pilot Sport 4", "Sælg")
        // 25 is above the 24 in stock (24 − 2 leaves the 22 checked below), so the dialog shows an
        // error and keeps the sale button disabled.
        field("Antal på lager", "25")
        assertTrue(shows("Ugyldigt antal", substring = true))
        rule.onNodeWithText("Gennemfør salg").assertIsNotEnabled()
        field("Antal på lager", "2")
        field("Kunde", "Jens Hansen")
        click("Gennemfør salg")
        assertTrue(shows("Registreret afgang: 2 stk. Pilot Sport 4"))
        assertEquals(22, stock("Pilot Sport 4", Location.LAGER))
        val sale = LogRepository.logs.value.single { it.action == "Salg" }
        // The logged total is the quantity times the unit price: 2 × 899 = 1798.
        assertEquals(1798.0, sale.price!!, 0.0)
        assertTrue(sale.details.contains("Kunde: Jens Hansen"))
    }

    @Test
    fun movesGoFromWarehouseToBusAndBack() {
        signIn()
        click("Lager")
        option("Pilot Sport 4", "Flyt")
        assertTrue(shows("Flyt til Dækbus"))
        field("Antal", "3")
        click("Flyt")
        // Moving 3 takes the warehouse from 24 to 21 and leaves exactly one bus entry holding 3.
        assertEquals(21, stock("Pilot Sport 4", Location.LAGER))
        assertEquals(3, stock("Pilot Sport 4", Location.DAEKBUS))
        clickBack()
        click("Dækbus")
        click("Dækbus-lager")
        option("Pilot Sport 5", "Flyt")
        assertTrue(shows("Flyt til Lager"))
        field("Antal", "4")
        click("Flyt")
        // Moving all 4 from the bus leaves its entry in place with 0 stock rather than removing
        // it.
        assertEquals(0, stock("Pilot Sport 5", Location.DAEKBUS))
        assertEquals(4, stock("Pilot Sport 5", Location.LAGER))
    }

    @Test
    fun stockSetToOneNotifiesAndCardEditsAndDeletes() {
        signIn()
        click("Lager")
        option("Eagle F1", "Ret lagerantal")
        field("Antal på lager", "1")
        click("Gem")
        assertEquals(1, stock("Eagle F1", Location.LAGER))
        // Setting the stock to 1 is expected to post exactly one notification, and its text names
        // the product.
        val notifications = shadowOf(rule.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertTrue(notifications.single().extras.getString("android.text")!!.contains("Eagle F1"))

        option("P Zero", "Rediger varekort")
        field("Pris", "1300")
        click("Sommer")
        click("Vinter")
        click("Gem")
        val edited = InventoryRepository.products.value.single { it.name == "P Zero" }
        assertEquals(1300.0, edited.price, 0.0)
        assertEquals("Vinter", edited.season)

        option("P Zero", "Slet")
        assertTrue(shows("Er du sikker på at du vil slette 'P Zero'?"))
        // While the confirmation dialog is open, two nodes carry the text "Slet"; the test clicks
        // the second one.
        settle { rule.onAllNodesWithText("Slet")[1].performClick() }
        assertTrue(InventoryRepository.products.value.none { it.name == "P Zero" })

        // Deleting every product directly through the repository must also clear the screen, so
        // the list follows the repository's product flow.
        settle { InventoryRepository.products.value.forEach { InventoryRepository.deleteProduct(it.id) } }
        assertTrue(InventoryRepository.products.value.isEmpty() && !shows("Eagle F1"))
    }

    @Test
    fun spareTyresAreAddedSoldMovedEditedAndDeletedBySize() {
        signIn()
        click("Dækbus")
        click("Nøddæk")
        addSpareTyre("205/55 R16", "6")
        assertTrue(shows("205/55 R16"))
        assertEquals(6, spareStock("205/55 R16"))
        addSpareTyre("175/65 R14", "2")
        assertTrue(shows("205/55 R16") && shows("175/65 R14"))
        assertEquals(6, spareStock("205/55 R16"))
        assertEquals(2, spareStock("175/65 R14"))
        // Adding a size that already exists raises that entry's stock (2 + 1 = 3) instead of
        // adding a second entry, which spareStock's single() would reject.
        addSpareTyre("175/65 R14", "1")
        assertEquals(3, spareStock("175/65 R14"))
        assertEquals(6, spareStock("205/55 R16"))
        // This removes the second spare tyre, so only one "Nøddæk" product remains at NODDAEK for
        // the stock() lookups below.
        option("175/65 R14", "Slet")
        settle { rule.onAllNodesWithText("Slet")[1].performClick() }

        option("205/55 R16", "Sælg")
        field("Antal", "2")
        click("Bekræft")
        assertEquals(4, stock("Nøddæk", Location.NODDAEK))

        option("205/55 R16", "Flyt")
        assertTrue(shows("Flyt til Lager"))
        field("Antal", "1")
        click("Flyt")
        assertEquals(3, stock("Nøddæk", Location.NODDAEK))
        // The moved spare tyre keeps its name, so it shows up in the warehouse under "Nøddæk" with
        // 1 in stock, while the spare stock drops from 4 to 3.
        assertEquals(1, stock("Nøddæk", Location.LAGER))

        option("205/55 R16", "Rediger")
        field("Størrelse", "195/65 R15")
        click("Gem")
        assertTrue(shows("195/65 R15"))

        option("195/65 R15", "Slet")
        settle { rule.onAllNodesWithText("Slet")[1].performClick() }
        assertTrue(InventoryRepository.products.value.none { it.location == Location.NODDAEK })
    }
}
