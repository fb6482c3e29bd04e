/*
 * Immutable name, kind, status, ParcelRange and ParcelExtra, set once by the constructor.
 * ParcelRange declares no fields, so its creator skips all it reads.
 */
package app.parcel;

import android.os.Parcelable;

import model.ParcelExtra;
import model.ParcelRange;

public final class ParcelStop {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(4);

    public final String name;
    public final int kind;
    public final ParcelRange range;
    public final int status;
    public final ParcelExtra extra;

    public ParcelStop(String name, int kind, ParcelRange range, int status, ParcelExtra extra) {
        this.name = name;
        this.kind = kind;
        this.range = range;
        this.status = status;
        this.extra = extra;
    }
}
