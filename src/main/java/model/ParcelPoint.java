/*
 * No fields; its CREATOR skips the parcel's fields and gives a new instance.
 */
package model;

import android.os.Parcelable;

public final class ParcelPoint {
    public static final Parcelable.Creator<ParcelPoint> CREATOR =
        new FieldSkippingCreator<>(ParcelPoint::new, ParcelPoint[]::new);
}
