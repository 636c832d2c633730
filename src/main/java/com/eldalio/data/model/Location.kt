package com.eldalio.data.model

// Definierar platser för produkter (Lager, Bus, Noddack).
enum class Location { LAGER, DAEKBUS, NODDAEK }
