/*
 * Immutable string. ParcelCreatorTest reads it from field 1 of a nested object.
 */
package app.parcel;

import android.os.Parcelable;

public final class ParcelName {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(14);

    public final String name;

    public ParcelName(String name) {
        this.name = name;
    }
}
