/*
 * Immutable int. ParcelCreatorTest reads it from field 1 of a nested object.
 */
package app.parcel;

import android.os.Parcelable;

public final class ParcelIndex {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(16);

    public final int value;

    public ParcelIndex(int value) {
        this.value = value;
    }
}
