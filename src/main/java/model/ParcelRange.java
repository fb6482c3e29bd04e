/*
 * No fields; its CREATOR passes over the object's fields and returns a new instance.
 */
package model;

import android.os.Parcelable;

public final class ParcelRange {
    public static final Parcelable.Creator<ParcelRange> CREATOR =
        new FieldSkippingCreator<>(ParcelRange::new, ParcelRange[]::new);
}
