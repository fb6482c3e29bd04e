/*
 * Immutable name, kind and ParcelExtra, set once by the constructor. Its CREATOR builds it from a
 * tagged parcel.
 */
package app.parcel;

import android.os.Parcelable;

import model.ParcelExtra;

public final class ParcelFilter {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(6);

    public final String name;
    public final int kind;
    public final ParcelExtra extra;

    public ParcelFilter(String name, int kind, ParcelExtra extra) {
        this.name = name;
        this.kind = kind;
        this.extra = extra;
    }
}
