/*
 * Manages users through the Brugere screen. It checks that a new user, given no role in the
 * dialog, becomes LAGER and can sign in with LAGER tiles; that editing changes the role and full
 * name; and that a delete needs confirmation, with cancel keeping the user.
 */
package com.eldalio

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserManagementTest : AppTest() {
    /**
     * Fills the add dialog without picking a role, always with the password "pw".
     */
    private fun addThroughDialog(username: String, fullName: String) {
        clickIcon("Tilføj")
        field("Brugernavn", username)
        field("Adgangskode", "pw")
        field("Fulde navn", fullName)
        click("Tilføj")
    }

    @Test
    fun addedLagerUserSignsInAndSeesTheLagerTiles() {
        signIn()
        click("Brugere")
        clickIcon("Tilføj")
        // With the fields empty, the dialog's Tilføj button is disabled.
        rule.onNode(hasText("Tilføj") and hasClickAction()).assertIsNotEnabled()
        click("Annuller")
        addThroughDialog("lars", "Lars Lager")
        assertTrue(shows("Lars Lager"))
        // With no role chosen in the dialog, the user is stored with the LAGER role.
        assertEquals(UserRole.LAGER, UserRepository.users.value.single { it.username == "lars" }.role)
        clickBack()
        logout()
        signIn("lars", "pw")
        assertTrue(shows("Velkommen, Lars Lager"))
        assertTrue(shows("Historik") && shows("Statistik"))
        assertFalse(shows("Brugere"))
    }

    @Test
    fun editChangesRoleAndFullName() {
        addUser("eva", UserRole.LAGER, "Eva Eriksen")
        signIn()
        click("Brugere")
        // Index 1 picks the second Rediger button, which the assertions below confirm belongs to
        // Eva's row.
        settle { rule.onAllNodes(hasContentDescription("Rediger"))[1].performClick() }
        field("Fulde navn", "Eva Disponent")
        // Clicking the current role label opens the choice, and DISPONENT replaces it.
        click("LAGER")
        click("DISPONENT")
        click("Gem")
        val eva = UserRepository.users.value.single { it.username == "eva" }
        assertEquals(UserRole.DISPONENT, eva.role)
        assertEquals("Eva Disponent", eva.fullName)
        assertTrue(shows("Eva Disponent"))
    }

    @Test
    fun deleteAsksFirstAndCancelKeepsTheUser() {
        addUser("eva", UserRole.BUS, "Eva Eriksen")
        signIn()
        click("Brugere")
        // The test opens the delete confirmation from the second row's Slet icon.
        settle { rule.onAllNodes(hasContentDescription("Slet"))[1].performClick() }
        assertTrue(shows("Er du sikker på at du vil slette brugeren 'Eva Eriksen'?"))
        click("Annuller")
        assertTrue(UserRepository.users.value.any { it.username == "eva" })
        settle { rule.onAllNodes(hasContentDescription("Slet"))[1].performClick() }
        // The confirm button is the node with the text "Slet"; the row icons carry Slet only as a
        // content description.
        click("Slet")
        assertFalse(UserRepository.users.value.any { it.username == "eva" })
        assertFalse(shows("Eva Eriksen"))
    }
}
