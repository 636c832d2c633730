package com.eldalio.data.model

// Definierar platser fr produkter (Lager, Bus, Noddack).
enum class Location { LAGER, DAEKBUS, NODDAEK }
