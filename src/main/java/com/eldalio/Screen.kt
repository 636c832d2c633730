package com.eldalio

// Definierar de olika skÃ¤rmarna i appen
enum class Screen {
    /**
     * Adding or reordering entries changes ordinal values and exhaustive when-branches over
     * screens.
     */
    Splash, Login, Dashboard, Scanner, Inventory, UserManagement, BusInventory, Noddaek, Logs, Statistics, Todo, Booking, Profile, Customers, ProcessScannerQueue, Calculator
}
