/*
 * No fields; its CREATOR passes over the object's fields and returns a new instance.
 */
package model;

import android.os.Parcelable;

public final class ParcelKey {
    public static final Parcelable.Creator<ParcelKey> CREATOR =
        new FieldSkippingCreator<>(ParcelKey::new, ParcelKey[]::new);
}
