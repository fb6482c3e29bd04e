/*
 * Immutable int. ParcelCreatorTest reads it from field 1 of each list element.
 */
package app.parcel;

import android.os.Parcelable;

public final class ParcelOffset {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(17);

    public final int value;

    public ParcelOffset(int value) {
        this.value = value;
    }
}
