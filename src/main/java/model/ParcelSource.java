/*
 * No fields; its CREATOR skips the parcel's fields and gives a new instance.
 */
package model;

import android.os.Parcelable;

public final class ParcelSource {
    public static final Parcelable.Creator<ParcelSource> CREATOR =
        new FieldSkippingCreator<>(ParcelSource::new, ParcelSource[]::new);
}
