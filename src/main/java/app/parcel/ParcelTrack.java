/*
 * Immutable track of three strings, two flags, three byte arrays, a kind and a status, plus a
 * ParcelRecord and ParcelExtra. Its CREATOR reads them from a tagged parcel, and the constructor
 * only stores what it is given.
 */
package app.parcel;

import android.os.Parcelable;

import model.ParcelExtra;

public final class ParcelTrack {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(1);

    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final boolean firstFlag;
    public final byte[] firstBytes;
    public final byte[] secondBytes;
    public final byte[] thirdBytes;
    public final boolean secondFlag;
    public final int kind;
    public final ParcelRecord record;
    public final ParcelExtra extra;
    public final int status;

    public ParcelTrack(
            String firstText,
            String secondText,
            String thirdText,
            boolean firstFlag,
            byte[] firstBytes,
            byte[] secondBytes,
            byte[] thirdBytes,
            boolean secondFlag,
            int kind,
            ParcelRecord record,
            ParcelExtra extra,
            int status) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstFlag = firstFlag;
        // The arrays are stored as passed, not copied, so later changes by the caller show here.
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
        this.thirdBytes = thirdBytes;
        this.secondFlag = secondFlag;
        this.kind = kind;
        this.record = record;
        // ParcelExtra declares no fields; its creator skips whatever it is given.
        this.extra = extra;
        this.status = status;
    }
}
