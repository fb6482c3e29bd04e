/*
 * Immutable record of fifteen values that the other parcel types embed as their record field. Its
 * CREATOR reads it from a tagged parcel. ParcelCreatorTest writes the fields out of order with an
 * unknown id among them, and expects unwritten ones such as firstText to stay null.
 */
package app.parcel;

import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelRecord {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(18);

    public final long firstLong;
    public final String firstText;
    public final int firstInt;
    public final String secondText;
    public final long secondLong;
    public final String thirdText;
    public final byte[] firstBytes;
    public final byte[] secondBytes;
    /**
     * ParcelCreatorTest expects this list from field 9, with ParcelOffset elements. The reference
     * is kept, so later changes to the list show here.
     */
    public final ArrayList<ParcelOffset> offsets;
    public final int secondInt;
    public final byte[] thirdBytes;
    /**
     * The nested ParcelSet from field 12, per ParcelCreatorTest.
     */
    public final ParcelSet set;
    public final int thirdInt;
    public final int fourthInt;
    public final String fourthText;

    public ParcelRecord(
            long firstLong,
            String firstText,
            int firstInt,
            String secondText,
            long secondLong,
            String thirdText,
            byte[] firstBytes,
            byte[] secondBytes,
            ArrayList<ParcelOffset> offsets,
            int secondInt,
            byte[] thirdBytes,
            ParcelSet set,
            int thirdInt,
            int fourthInt,
            String fourthText) {
        this.firstLong = firstLong;
        this.firstText = firstText;
        this.firstInt = firstInt;
        this.secondText = secondText;
        this.secondLong = secondLong;
        this.thirdText = thirdText;
        // The three arrays are stored as passed, not copied.
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
        this.offsets = offsets;
        this.secondInt = secondInt;
        this.thirdBytes = thirdBytes;
        this.set = set;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
        this.fourthText = fourthText;
    }
}
