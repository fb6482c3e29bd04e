/*
 * Immutable name, kind, ParcelRecord and ParcelExtra, set once by the constructor. Its CREATOR
 * reads them from a tagged parcel and yields this class.
 */
package app.parcel;

import android.os.Parcelable;

import model.ParcelExtra;

public final class ParcelRoute {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(3);

    public final String name;
    public final int kind;
    public final ParcelRecord record;
    public final ParcelExtra extra;

    public ParcelRoute(String name, int kind, ParcelRecord record, ParcelExtra extra) {
        this.name = name;
        this.kind = kind;
        this.record = record;
        this.extra = extra;
    }
}
