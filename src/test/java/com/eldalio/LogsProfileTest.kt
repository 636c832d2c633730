/*
 * Drives the signed-in app through its screens to check two things: a sale and a move appear
 * newest first in the history together with the acting user, and a password change needs two equal
 * entries before it replaces the old password for the next sign-in.
 */
package com.eldalio

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import com.eldalio.data.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LogsProfileTest : AppTest() {
    /**
     * An empty substring matches every node that has any text, so this lists all shown strings in
     * semantics-tree order, flattening nodes that hold several texts.
     */
    private fun texts() = rule.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
        .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    @Test
    fun saleAndMoveAppearOnTopOfTheLogWithUserAndAction() {
        signIn()
        click("Lager")
        click("Pilot Sport 4")
        click("Sælg")
        field("Antal på lager", "2")
        click("Gennemfør salg")
        settle { rule.mainClock.advanceTimeBy(5000) }
        click("P Zero")
        click("Flyt")
        field("Antal", "1")
        click("Flyt")
        clickBack()
        click("Historik")
        val shown = texts()
        // Only the three action labels are kept, in display order, so the first two show that the
        // later move is listed above the sale.
        val actions = shown.filter { it in listOf("Flytning", "Salg", "Tilføjelse") }
        assertEquals(listOf("Flytning", "Salg"), actions.take(2))
        // In the move's entry, the user name is expected two texts after the action label.
        assertEquals("admin", shown[shown.indexOf("Flytning") + 2])
        assertTrue(shown.any { it.startsWith("Solgte 2 stk. [Varekort: Michelin Pilot Sport 4") })
    }

    @Test
    fun passwordChangeNeedsMatchingEntriesAndReplacesTheOldPassword() {
        signIn()
        click("Profil")
        assertTrue(shows("Administrator") && shows("Rolle: ADMIN"))
        field("Ny adgangskode", "hemmelig")
        field("Bekræft adgangskode", "hemmelig2")
        click("Skift adgangskode")
        assertTrue(shows("Adgangskoderne er ikke ens"))
        // single() also checks that the seeded admin is still the only user, and that the refused
        // change left the stored password unchanged.
        assertEquals("admin", UserRepository.users.value.single().password)
        field("Bekræft adgangskode", "hemmelig")
        click("Skift adgangskode")
        assertTrue(shows("Adgangskoden er ændret"))
        clickBack()
        logout()
        signIn("admin", "admin")
        assertTrue(shows("Forkert brugernavn eller adgangskode"))
        field("Adgangskode", "hemmelig")
        click("Log ind")
        assertTrue(shows("Velkommen, Administrator"))
    }
}
