/*
 * Immutable name and kind plus a ParcelSource, ParcelRecord and ParcelExtra. Its CREATOR reads
 * them from a tagged parcel.
 */
package app.parcel;

import android.os.Parcelable;

import model.ParcelExtra;
import model.ParcelSource;

public final class ParcelMarker {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(8);

    public final String name;
    /**
     * ParcelSource, like ParcelExtra, declares no fields; its creator skips everything it reads.
     */
    public final ParcelSource origin;
    public final int kind;
    public final ParcelRecord record;
    public final ParcelExtra extra;

    public ParcelMarker(
            String name,
            ParcelSource origin,
            int kind,
            ParcelRecord record,
            ParcelExtra extra) {
        this.name = name;
        this.origin = origin;
        this.kind = kind;
        this.record = record;
        this.extra = extra;
    }
}
