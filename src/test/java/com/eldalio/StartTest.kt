/*
 * Covers the app's entry flow: the splash screen, refused logins, the dashboard tiles shown for
 * each role, the bus tile's choice dialog, and returning to the dashboard through both the system
 * back action and the on-screen back control.
 */
package com.eldalio

import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.UserRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    /**
     * These are all the tiles the admin dashboard must show; the role test checks subsets of them.
     */
    private val allTiles = listOf("Lager", "Dækbus", "Booking", "Scanner", "Historik", "Statistik", "Brugere", "Opgaver", "Kunder", "Beregner", "Profil")

    @Test
    fun splashThenLoginRefusesEmptyAndWrongCredentials() {
        assertTrue(shows("EldaLio"))
        // From here on, the test moves the clock itself; advancing 2000 ms takes the app past the
        // splash screen to the login form.
        manualClock()
        settle { rule.mainClock.advanceTimeBy(2000) }
        // A login with both fields empty is refused.
        click("Log ind")
        assertTrue(shows("Forkert brugernavn eller adgangskode"))
        type("Brugernavn", "admin")
        type("Adgangskode", "forkert")
        click("Log ind")
        assertTrue(shows("Forkert brugernavn eller adgangskode"))
        assertNull(UserRepository.currentUser.value)
        assertTrue(shows("Log ind"))
    }

    @Test
    fun adminSeesEveryTileAndLogoutReturnsToLogin() {
        signIn()
        assertTrue(shows("Velkommen, Administrator"))
        allTiles.forEach { assertTrue(it, shows(it)) }
        logout()
        assertNull(UserRepository.currentUser.value)
        assertTrue(shows("Log ind"))
    }

    @Test
    fun tilesFollowTheRole() {
        addUser("lager", UserRole.LAGER)
        addUser("bus", UserRole.BUS)
        signIn("lager", "pw")
        // A LAGER user sees Historik, Statistik and Scanner but not Brugere.
        assertTrue(shows("Historik") && shows("Statistik") && shows("Scanner"))
        assertFalse(shows("Brugere"))
        logout()
        signIn("bus", "pw")
        // A BUS user sees none of those four tiles but still has Lager and Profil.
        assertFalse(shows("Scanner") || shows("Historik") || shows("Statistik") || shows("Brugere"))
        assertTrue(shows("Lager") && shows("Profil"))
    }

    @Test
    fun busTileOffersBothStocksAndCancelCloses() {
        signIn()
        click("Dækbus")
        // The Dækbus tile opens a choice between the bus stock and the spare-tyre stock.
        assertTrue(shows("Dækbus-lager") && shows("Nøddæk"))
        click("Luk")
        assertFalse(shows("Dækbus-lager"))
        click("Dækbus")
        click("Nøddæk")
        assertTrue(shows("Søg"))
    }

    @Test
    fun tileOpensItsScreenAndBackReturnsToDashboard() {
        signIn()
        click("Opgaver")
        assertTrue(shows("Opgavelisten"))
        // The system back press is dispatched on the UI thread, through the activity's back
        // dispatcher.
        settle { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() } }
        assertTrue(shows("Velkommen, Administrator"))
        click("Beregner")
        assertTrue(shows("Dækregner", substring = true))
        clickBack()
        assertTrue(shows("Velkommen, Administrator"))
    }

}
