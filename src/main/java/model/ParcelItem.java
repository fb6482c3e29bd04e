/*
 * No fields; its CREATOR skips the parcel's fields and gives a new instance.
 */
package model;

import android.os.Parcelable;

public final class ParcelItem {
    public static final Parcelable.Creator<ParcelItem> CREATOR =
        new FieldSkippingCreator<>(ParcelItem::new, ParcelItem[]::new);
}
