/*
 * Immutable name, kind, status and data bytes plus a ParcelRecord and ParcelExtra. The constructor
 * only stores what it is given, and its CREATOR reads them from a tagged parcel.
 */
package app.parcel;

import android.os.Parcelable;

import model.ParcelExtra;

public final class ParcelSegment {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(2);

    public final String name;
    public final int kind;
    /**
     * Stored as passed, not copied, so later changes by the caller show here.
     */
    public final byte[] data;
    public final int status;
    public final ParcelRecord record;
    public final ParcelExtra extra;

    public ParcelSegment(
            String name,
            int kind,
            byte[] data,
            int status,
            ParcelRecord record,
            ParcelExtra extra) {
        this.name = name;
        this.kind = kind;
        this.data = data;
        this.status = status;
        this.record = record;
        this.extra = extra;
    }
}
