package com.eldalio.data.model

// Represents a booking
data class Booking(
    val id: String = "",             // Unik identifierare för innehållet
    val title: String = "",          // Rubrik, t.ex. "Bokning" 
    val startTime: Long = 0L,        // Timestamp (millis) för starten
    val endTime: Long = 0L,          // Timestamp (millis) från slutet
    val bookedBy: String = "",       // Namn på den som bokat
    val description: String = "",    // Valfri beskrivning/kommentar
    val agreedItems: List<String> = emptyList(), // Lista pre-definierade artiklar (snabbval)
    val agreedProducts: List<AgreedItem> = emptyList(), // Lista unika/egna produkter
    val isAvailability: Boolean = false, // Om true betraktas perioden som "Ledig" / Tillgänglig
    val isCompleted: Boolean = false // Om true har bokningen slutförts
)
