/*
 * Immutable group of nested values inside a ParcelRecord. ParcelCreatorTest expects code in field
 * 1, name in 2, flag in 4, items in 5, entries in 6, toggle in 8 and index in 9, and points null
 * when not written.
 */
package app.parcel;

import android.os.Parcelable;

import java.util.ArrayList;

import model.ParcelEntry;
import model.ParcelItem;
import model.ParcelPoint;

public final class ParcelSet {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(15);

    public final ParcelCode code;
    public final ParcelName name;
    public final byte[] bytes;
    public final boolean flag;
    /**
     * ParcelItem, ParcelEntry and ParcelPoint declare no fields. These lists therefore carry only
     * how many elements there are and which of them are null.
     */
    public final ArrayList<ParcelItem> items;
    public final ArrayList<ParcelEntry> entries;
    public final ArrayList<ParcelPoint> points;
    public final ParcelToggle toggle;
    public final ParcelIndex index;

    public ParcelSet(
            ParcelCode code,
            ParcelName name,
            byte[] bytes,
            boolean flag,
            ArrayList<ParcelItem> items,
            ArrayList<ParcelEntry> entries,
            ArrayList<ParcelPoint> points,
            ParcelToggle toggle,
            ParcelIndex index) {
        this.code = code;
        this.name = name;
        this.bytes = bytes;
        this.flag = flag;
        this.items = items;
        this.entries = entries;
        this.points = points;
        this.toggle = toggle;
        this.index = index;
    }
}
