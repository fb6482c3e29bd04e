/*
 * Mutable pair of an int and a string, filled by its CREATOR.
 */
package app.parcel;

import android.os.Parcelable;

public final class ParcelCounter {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(9);

    public int value;
    public String text;
}
