/*
 * Renders one booking row for the lazy list: the composer calls it with the item scope and index,
 * it looks up the booking and passes it to BookingItem with select and delete callbacks. Each
 * callback is remembered in its own replaceable group keyed only on isDisponent, so a row keeps
 * the same callback objects across recompositions. Both callbacks also ignore clicks when
 * isDisponent is true, so a disponent changes neither showBookingDialog nor bookingToDelete.
 */
package com.eldalio.ui.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.eldalio.data.model.Booking;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** One row of the booking list; editing and deleting are only offered to non-disponents. */
final class BookingScreenBookingItemContent implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    private final List<Booking> items;
    private final boolean isDisponent;
    private final MutableState<Booking> showBookingDialog;
    private final MutableState<Booking> bookingToDelete;

    BookingScreenBookingItemContent(List<Booking> items, boolean isDisponent,
            MutableState<Booking> showBookingDialog, MutableState<Booking> bookingToDelete) {
        this.items = items;
        this.isDisponent = isDisponent;
        this.showBookingDialog = showBookingDialog;
        this.bookingToDelete = bookingToDelete;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        int position = index;
        int flags = changed;
        int dirty;
        ComposerKt.sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma");
        // When the caller left the scope or index bits at zero, the composer is asked, and 4 or 2,
        // then 32 or 16, is ORed in; for example, flags 0 with nothing changed gives dirty 18, and
        // 18 & 731 = 18, not 146, so the row is still recomposed.
        if ((flags & 14) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 112) == 0) {
            dirty |= composer.changed(position) ? 32 : 16;
        }
        if ((dirty & 731) != 146 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                );
            }
            // The booking is looked up on every run, so a row always shows whatever booking now
            // sits at its index.
            Booking booking = items.get(position);
            // remembered callbacks, recreated when isDisponent changes
            composer.startReplaceableGroup(960365664);
            // changed records isDisponent in the group's slots and must come before
            // rememberedValue; a new callback is built only when isDisponent differs from the last
            // run or nothing has been remembered yet.
            boolean selectChanged = composer.changed(isDisponent);
            Object select = composer.rememberedValue();
            if (selectChanged || select == Composer.Companion.getEmpty()) {
                select = new BookingScreenBookingSelect(isDisponent, showBookingDialog);
                composer.updateRememberedValue(select);
            }
            Function1<Booking, Unit> onSelect = (Function1<Booking, Unit>) select;
            composer.endReplaceableGroup();
            composer.startReplaceableGroup(960365754);
            boolean deleteChanged = composer.changed(isDisponent);
            Object delete = composer.rememberedValue();
            if (deleteChanged || delete == Composer.Companion.getEmpty()) {
                delete = new BookingScreenBookingDelete(isDisponent, bookingToDelete);
                composer.updateRememberedValue(delete);
            }
            Function1<Booking, Unit> onDelete = (Function1<Booking, Unit>) delete;
            composer.endReplaceableGroup();
            // The callbacks come from the remembered slots, not from new objects, so BookingItem
            // receives the same instances until isDisponent changes.
            BookingScreenKt.BookingItem(
                    booking,
                    onSelect,
                    onDelete,
                    !isDisponent,
                    composer,
                    Booking.$stable,
                    0
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
