/*
 * Immutable int. ParcelCreatorTest reads it from field 1 of a nested object.
 */
package app.parcel;

import android.os.Parcelable;

public final class ParcelCode {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(19);

    public final int value;

    public ParcelCode(int value) {
        this.value = value;
    }
}
