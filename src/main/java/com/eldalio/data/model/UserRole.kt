package com.eldalio.data.model

// ---- Enums ----

enum class UserRole {
    ADMIN,
    LAGER,
    BUS,
    DISPONENT
}
