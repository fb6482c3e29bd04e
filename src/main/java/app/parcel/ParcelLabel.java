/*
 * Immutable name, flag and count plus a ParcelBundle, ParcelRecord and ParcelExtra. Its CREATOR
 * reads them from a tagged parcel.
 */
package app.parcel;

import android.os.Parcelable;

import model.ParcelExtra;

public final class ParcelLabel {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(7);

    public final String name;
    /**
     * ParcelBundle is mutable, so what it holds can change after this label is built, even though
     * the reference is final.
     */
    public final ParcelBundle bundle;
    public final boolean flag;
    public final int count;
    public final ParcelRecord record;
    public final ParcelExtra extra;

    public ParcelLabel(
            String name,
            ParcelBundle bundle,
            boolean flag,
            int count,
            ParcelRecord record,
            ParcelExtra extra) {
        this.name = name;
        this.bundle = bundle;
        this.flag = flag;
        this.count = count;
        this.record = record;
        this.extra = extra;
    }
}
