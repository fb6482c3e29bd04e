/*
 * Static helpers that move a Parcel through the tagged layout. Every read first consumes a field's
 * size, then either reads the value with Parcel's own call or hands a sized region to a creator
 * and jumps to that region's end.
 */
package reader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the tagged fields that ParcelCreator walks. Each field starts with an int header: the low
 * 16 bits are the field id and the high 16 bits the field's size in bytes, where 0xFFFF means the
 * size follows as the next int. The value comes next, as Parcel writes it.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * The size in bytes of the field that the header starts, reading the following int when the
     * header says that the size is held there.
     */
    private static int readSize(Parcel source, int header) {
        // >>> keeps the top bits unsigned. Header 0xFFFF0009 gives 0xFFFF, so the size comes from
        // the next int, while 0x00040003 gives 4 for field 3.
        int size = header >>> 16;
        return size == 0xFFFF ? source.readInt() : size;
    }

    /**
     * Reads an object's own header and gives the absolute position where the object's data stops.
     */
    public static int readEnd(Parcel source) {
        int header = source.readInt();
        int size = readSize(source, header);
        // The end is measured from after the size. An object at position 0 with a long-form size
        // of 12 ends at 8 + 12 = 20. The header's id bits are ignored.
        return source.dataPosition() + size;
    }

    public static int readInt(Parcel source, int header) {
        // The size is consumed only to step past it; the value is read at Parcel's own 4-byte
        // width.
        readSize(source, header);
        return source.readInt();
    }

    public static long readLong(Parcel source, int header) {
        readSize(source, header);
        return source.readLong();
    }

    /** A boolean is written as an int; any value but 0 is true. */
    public static boolean readBoolean(Parcel source, int header) {
        return readInt(source, header) != 0;
    }

    public static String readString(Parcel source, int header) {
        readSize(source, header);
        return source.readString();
    }

    public static byte[] readByteArray(Parcel source, int header) {
        readSize(source, header);
        return source.createByteArray();
    }

    public static IBinder readStrongBinder(Parcel source, int header) {
        readSize(source, header);
        return source.readStrongBinder();
    }

    /** Hands the field's bytes to creator, then leaves the parcel after the field. */
    public static Object readParcelable(Parcel source, int header, Parcelable.Creator creator) {
        int size = readSize(source, header);
        int start = source.dataPosition();
        Object value = creator.createFromParcel(source);
        // Jumping to start + size leaves the parcel at the field's end even when the creator read
        // less or more.
        source.setDataPosition(start + size);
        return value;
    }

    /** Reads a list as Parcel.writeTypedList writes it, then leaves the parcel after the field. */
    public static ArrayList readTypedList(Parcel source, int header, Parcelable.Creator creator) {
        int size = readSize(source, header);
        int start = source.dataPosition();
        // Parcel reads the element count, then one marker int per element (0 gives a null element)
        // before calling creator.
        ArrayList list = source.createTypedArrayList(creator);
        source.setDataPosition(start + size);
        return list;
    }

    /** Passes over a field by its size. */
    public static void skipUnknown(Parcel source, int header) {
        int size = readSize(source, header);
        // Example: header (4 << 16) | 1000 skips the 4 bytes after it. A long-form header first
        // reads its size int.
        source.setDataPosition(source.dataPosition() + size);
    }

    /** Leaves the parcel at the end of the object that readEnd began. */
    public static void skipToEnd(Parcel source, int end) {
        source.setDataPosition(end);
    }
}
