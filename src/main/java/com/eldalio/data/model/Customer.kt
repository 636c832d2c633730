package com.eldalio.data.model

// Representerar registrerade kunder.
data class Customer(
    val id: String = "",
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val preferredSize: String = "",
    val carBrand: String = "",
    val carModel: String = "",
    val licensePlate: String = "",
    val notes: String = ""
)
