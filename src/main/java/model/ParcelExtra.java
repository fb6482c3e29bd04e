/*
 * No fields; its CREATOR skips the object's fields and returns a new instance.
 */
package model;

import android.os.Parcelable;

public final class ParcelExtra {
    public static final Parcelable.Creator<ParcelExtra> CREATOR =
        new FieldSkippingCreator<>(ParcelExtra::new, ParcelExtra[]::new);
}
