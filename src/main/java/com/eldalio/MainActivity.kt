/*
 * Starts the app and decides which screen is shown. onCreate first initialises the repositories
 * and asks for notification permission where the platform needs it. Only then does it set the
 * Compose content. EldaLioNavigation keeps one remembered Screen value and renders the matching
 * screen in a when; screens change that value only through the callbacks they are given. The
 * scanned-code list lives here, above both scanner screens, so codes collected on Scanner are
 * still present on ProcessScannerQueue.
 */
package com.eldalio

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.eldalio.data.model.Location
import com.eldalio.data.repository.BookingRepository
import com.eldalio.data.repository.CustomerRepository
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.LogRepository
import com.eldalio.data.repository.TodoRepository
import com.eldalio.data.repository.UserRepository
import com.eldalio.ui.screens.BookingScreen
import com.eldalio.ui.screens.CustomerManagementScreen
import com.eldalio.ui.screens.DashboardScreen
import com.eldalio.ui.screens.LoginScreen
import com.eldalio.ui.screens.LogsScreen
import com.eldalio.ui.screens.ProcessScannerQueueScreen
import com.eldalio.ui.screens.ProductListScreen
import com.eldalio.ui.screens.ProfileScreen
import com.eldalio.ui.screens.ScannerScreen
import com.eldalio.ui.screens.SplashScreen
import com.eldalio.ui.screens.StatisticsScreen
import com.eldalio.ui.screens.TireCalculatorScreen
import com.eldalio.ui.screens.TodoScreen
import com.eldalio.ui.screens.UserManagementScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repositories are set up before setContent, so their listeners are already attached
        // when the first screen collects their flows. LoginScreen's check, for example, can only
        // match users that UserRepository's listener has delivered. Only the inventory and booking
        // repositories take the application context.
        InventoryRepository.init(applicationContext)
        BookingRepository.init(applicationContext)
        CustomerRepository.init()
        UserRepository.init()
        LogRepository.init()
        TodoRepository.init()
        // POST_NOTIFICATIONS is a runtime permission only from API level 33, so earlier versions
        // skip the request. setContent runs next whether or not the permission is granted.
        if (Build.VERSION.SDK_INT >= 33) requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        setContent { MaterialTheme { EldaLioNavigation() } }
    }
}

/** The current Screen held in state; every screen reached from the Dashboard goes back to it. */
@Composable
fun EldaLioNavigation() {
    // Starts at Splash. remember keeps the value for as long as this composition lives, and the
    // when below reads it to pick exactly one screen.
    var screen by remember { mutableStateOf(Screen.Splash) }
    // Hoisted here rather than into ScannerScreen so the same list reaches
    // ProcessScannerQueueScreen; nothing in this function clears it.
    val scannedCodes = remember { mutableStateListOf<String>() }
    val toDashboard = { screen = Screen.Dashboard }
    // System back returns to the Dashboard from every other screen, including ProcessScannerQueue,
    // which therefore does not go back to Scanner. On Splash, Login and Dashboard the handler is
    // off, and back falls through to the activity's default behaviour.
    BackHandler(enabled = screen !in listOf(Screen.Splash, Screen.Login, Screen.Dashboard), onBack = toDashboard)
    when (screen) {
        Screen.Splash -> SplashScreen(onFinished = { screen = Screen.Login })
        Screen.Login -> LoginScreen(onLoginSuccess = toDashboard)
        // Each Dashboard callback sets one target screen; onLogout only switches the screen to
        // Login here.
        Screen.Dashboard -> DashboardScreen(
            onInventoryClick = { screen = Screen.Inventory },
            onBusClick = { screen = Screen.BusInventory },
            onNoddaekClick = { screen = Screen.Noddaek },
            onBookingClick = { screen = Screen.Booking },
            onScanClick = { screen = Screen.Scanner },
            onLogsClick = { screen = Screen.Logs },
            onStatsClick = { screen = Screen.Statistics },
            onUsersClick = { screen = Screen.UserManagement },
            onTodoClick = { screen = Screen.Todo },
            onCustomersClick = { screen = Screen.Customers },
            onCalculatorClick = { screen = Screen.Calculator },
            onProfileClick = { screen = Screen.Profile },
            onLogout = { screen = Screen.Login }
        )
        Screen.Scanner -> ScannerScreen(onBack = toDashboard, scannedCodes = scannedCodes, onProcessQueue = { screen = Screen.ProcessScannerQueue })
        Screen.ProcessScannerQueue -> ProcessScannerQueueScreen(scannedCodes = scannedCodes, onBack = toDashboard)
        Screen.Inventory -> ProductListScreen(location = Location.LAGER, isNoddaek = false, onBack = toDashboard)
        Screen.BusInventory -> ProductListScreen(location = Location.DAEKBUS, isNoddaek = false, onBack = toDashboard)
        Screen.Noddaek -> ProductListScreen(location = Location.NODDAEK, isNoddaek = true, onBack = toDashboard)
        Screen.UserManagement -> UserManagementScreen(onBack = toDashboard)
        Screen.Logs -> LogsScreen(onBack = toDashboard)
        Screen.Statistics -> StatisticsScreen(onBack = toDashboard)
        Screen.Todo -> TodoScreen(onBack = toDashboard)
        Screen.Booking -> BookingScreen(onBack = toDashboard)
        Screen.Profile -> ProfileScreen(onBack = toDashboard)
        Screen.Customers -> CustomerManagementScreen(onBack = toDashboard)
        Screen.Calculator -> TireCalculatorScreen(onBack = toDashboard)
    }
}
