/*
 * Covers the task list and the tyre-size calculator through the UI. The task test checks that a
 * blank task is refused, that each task records its creator, and that completing a task removes
 * it. The calculator test adds five spare tyres directly and checks which of them the calculator
 * lists, with their percentage deviations, before and after switching to the whole stock.
 */
package com.eldalio

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.eldalio.data.model.Location
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.TodoRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TodoCalculatorTest : AppTest() {
    @Test
    fun blankTaskIsRefusedAndCompletingRemovesATask() {
        signIn()
        click("Opgaver")
        clickIcon("Tilføj opgave")
        click("Tilføj")
        // The blank task is refused: the dialog stays open.
        assertTrue(shows("Ny opgave"))
        field("Opgave", "Ring til Hansen")
        click("Tilføj")
        clickIcon("Tilføj opgave")
        field("Opgave", "Bestil fælge")
        click("Tilføj")
        // Each added task records the signed-in user as its creator.
        assertEquals(listOf("admin", "admin"), TodoRepository.todos.value.map { it.createdBy })
        assertTrue(shows("Ring til Hansen") && shows("Bestil fælge"))
        // Clicking the first Fuldført button removes the first task, and only "Bestil fælge" is
        // left.
        settle { rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("Fuldført"))[0].performClick() }
        assertEquals(listOf("Bestil fælge"), TodoRepository.todos.value.map { it.task })
        assertFalse(shows("Ring til Hansen"))
    }

    /**
     * This collects every text containing " %", joined per node; these are the deviation figures
     * in display order.
     */
    private fun matches() = rule.onAllNodes(hasText(" %", substring = true)).fetchSemanticsNodes()
        .map { node -> node.config[SemanticsProperties.Text].joinToString { it.text } }

    @Test
    fun spareTyresWithinTenPercentClosestFirstThenTheWholeStock() {
        // The seed data is settled first, so the five spare tyres added below sit alongside it.
        // Their ids equal their sizes.
        settle()
        listOf("255/70 R16", "215/60 R16", "205/55 R16", "195/50 R16", "185/60 R14").forEach {
            InventoryRepository.addProduct(Product(id = it, name = "Nøddæk", brand = "Nøddæk", size = it, stock = 1, location = Location.NODDAEK))
        }
        signIn()
        click("Beregner")
        // The three expected matches are listed by the size of their deviation, smallest first:
        // +0.0 before −4.8 before +5.1.
        assertEquals(listOf("+0.0 %", "-4.8 %", "+5.1 %"), matches())
        assertTrue(shows("195/50 R16", substring = true) && shows("215/60 R16", substring = true))
        // 255/70 R16 and 185/60 R14 are expected to be left out of the list.
        assertFalse(shows("255/70 R16", substring = true) || shows("185/60 R14", substring = true))
        settle { rule.onNode(isToggleable()).performClick() }
        // After the toggle, a single +0.0 % match is expected: the warehouse product shown on the
        // next line.
        assertEquals(listOf("+0.0 %"), matches())
        assertTrue(shows("Continental UltraContact") && shows("205/55 R16, 40 stk., LAGER"))
        // With the Profil field cleared, no match is listed; a prompt for a valid size appears
        // instead.
        field("Profil", "")
        assertTrue(shows("Indtast en gyldig størrelse for at se match"))
        clickBack()
        assertTrue(shows("Velkommen, Administrator"))
    }
}
