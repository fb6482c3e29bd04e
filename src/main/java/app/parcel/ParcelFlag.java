/*
 * Mutable single int, filled by its CREATOR from a tagged parcel.
 */
package app.parcel;

import android.os.Parcelable;

public final class ParcelFlag {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(10);

    public int value;
}
