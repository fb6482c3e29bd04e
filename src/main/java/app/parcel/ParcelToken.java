/*
 * Immutable set of binders, strings, byte arrays, a ParcelKey, kind, ParcelRecord and ParcelExtra,
 * read by its CREATOR. ParcelCreatorTest expects firstBinder from field 1, fourthBinder from 7,
 * key from 9 and thirdText from 13, in any order.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcelable;

import model.ParcelExtra;
import model.ParcelKey;

public final class ParcelToken {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(13);

    /**
     * In one process, a binder comes back as the same object that was written, as the test checks
     * with assertSame. A binder that was never written stays null.
     */
    public final IBinder firstBinder;
    public final IBinder secondBinder;
    public final IBinder thirdBinder;
    public final String firstText;
    public final String secondText;
    public final byte[] firstBytes;
    public final IBinder fourthBinder;
    public final byte[] secondBytes;
    /**
     * ParcelKey declares no fields; its creator skips what it is given.
     */
    public final ParcelKey key;
    public final int kind;
    public final ParcelRecord record;
    public final ParcelExtra extra;
    public final byte[] thirdBytes;
    public final String thirdText;

    public ParcelToken(
            IBinder firstBinder,
            IBinder secondBinder,
            IBinder thirdBinder,
            String firstText,
            String secondText,
            byte[] firstBytes,
            IBinder fourthBinder,
            byte[] secondBytes,
            ParcelKey key,
            int kind,
            ParcelRecord record,
            ParcelExtra extra,
            byte[] thirdBytes,
            String thirdText) {
        this.firstBinder = firstBinder;
        this.secondBinder = secondBinder;
        this.thirdBinder = thirdBinder;
        this.firstText = firstText;
        this.secondText = secondText;
        // The arrays are stored as passed, not copied.
        this.firstBytes = firstBytes;
        this.fourthBinder = fourthBinder;
        this.secondBytes = secondBytes;
        this.key = key;
        this.kind = kind;
        this.record = record;
        this.extra = extra;
        this.thirdBytes = thirdBytes;
        this.thirdText = thirdText;
    }
}
