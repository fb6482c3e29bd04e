/*
 * Immutable name, kind, status and version plus a ParcelRecord, set once by the constructor. Its
 * CREATOR reads them from a tagged parcel.
 */
package app.parcel;

import android.os.Parcelable;

import model.ParcelExtra;

public final class ParcelInfo {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(0);

    public final String name;
    public final int kind;
    public final int status;
    public final int version;
    public final ParcelRecord record;
    /**
     * ParcelExtra declares no fields; its creator skips whatever it is given.
     */
    public final ParcelExtra extra;

    public ParcelInfo(
            String name,
            int kind,
            int status,
            int version,
            ParcelRecord record,
            ParcelExtra extra) {
        this.name = name;
        this.kind = kind;
        this.status = status;
        this.version = version;
        this.record = record;
        this.extra = extra;
    }
}
