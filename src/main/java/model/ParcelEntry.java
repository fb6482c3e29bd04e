/*
 * No fields; its CREATOR skips the parcel's fields and gives a new instance.
 */
package model;

import android.os.Parcelable;

public final class ParcelEntry {
    public static final Parcelable.Creator<ParcelEntry> CREATOR =
        new FieldSkippingCreator<>(ParcelEntry::new, ParcelEntry[]::new);
}
