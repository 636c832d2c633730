package com.eldalio.ui.screens

// The season field is read-only, so typed input is ignored.
internal object EditProductDialogSeasonIgnore : Function1<String, Unit> {
    /**
     * Nothing is written, so the shown season changes only through a menu selection.
     */
    override fun invoke(value: String) {}
}
