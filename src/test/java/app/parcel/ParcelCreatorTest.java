/*
 * Round-trip checks for the parcel creators. Each test builds one object's bytes with begin and
 * end, which back-patch long-form sizes. read then passes the bytes through a CREATOR and confirms
 * the parcel stops exactly at the object's end. Fields go in out of order and with unknown ids,
 * and unwritten fields are checked for their defaults. Descriptors come from temporary files that
 * begin with a length.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.ParcelEntry;
import model.ParcelItem;
import model.ParcelKey;

/**
 * Writes each object by hand with Parcel's own calls, as the sending side does: a header int with
 * the field id in its low 16 bits and the size in its high 16 bits (0xFFFF: the size follows),
 * then the value.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {
    /**
     * read writes this after each object; reading it back proves the creator stopped at the
     * object's end.
     */
    private static final int SENTINEL = 0x5AFE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance per test, so each test gets its own parcel, which recycle returns
     * to the pool.
     */
    private final Parcel p = Parcel.obtain();

    @After
    public void recycle() {
        p.recycle();
    }

    /** Starts a field or an object whose size end fills in. */
    private int begin(int id) {
        // 0xFFFF in the size bits says the size follows, and the 0 after it is a placeholder. At
        // position 0 this writes at 0 and 4 and returns 8.
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    private void end(int start) {
        int position = p.dataPosition();
        // The placeholder sits just before start. With start 8 and position 20, this writes 12 at
        // 4 and then returns to 20.
        p.setDataPosition(start - 4);
        p.writeInt(position - start);
        p.setDataPosition(position);
    }

    /** Starts field id holding a nested object. */
    private int beginNested(int id) {
        begin(id);
        // Returns the inner start. A field begun at 0 returns 8; the object inside it begins at 8
        // and returns 16.
        return begin(0);
    }

    private void endNested(int start) {
        // The inner size comes first, then the outer one at start - 8, because the inner header
        // and size took those 8 bytes. With 4 bytes of data, 4 goes at 12 and 12 at 4.
        end(start);
        end(start - 8);
    }

    /** An int field with its size in the header itself. */
    private void intField(int id, int value) {
        // Short form: id 3 gives header 0x00040003 with no size int, because readSize takes 4 from
        // the top bits.
        p.writeInt((4 << 16) | id);
        p.writeInt(value);
    }

    private void longField(int id, long value) {
        p.writeInt((8 << 16) | id);
        p.writeLong(value);
    }

    private void stringField(int id, String value) {
        // String and array lengths vary, so these fields use the back-patched long form.
        int start = begin(id);
        p.writeString(value);
        end(start);
    }

    private void bytesField(int id, byte[] value) {
        int start = begin(id);
        p.writeByteArray(value);
        end(start);
    }

    private void emptyNested(int id) {
        endNested(beginNested(id));
    }

    private void descriptorField(int id, ParcelFileDescriptor descriptor) throws IOException {
        int start = begin(id);
        // Written with the descriptor's own writeToParcel; the test's handle is closed afterward.
        descriptor.writeToParcel(p, 0);
        end(start);
        descriptor.close();
    }

    /** Reads the object from the start, then checks that what follows it still reads right. */
    private Object read(Parcelable.Creator creator) {
        // The sentinel follows the object, so a creator that reads too little or too much fails
        // the check below.
        p.writeInt(SENTINEL);
        p.setDataPosition(0);
        Object value = creator.createFromParcel(p);
        assertEquals(SENTINEL, p.readInt());
        return value;
    }

    @Test
    public void readsARecordWithItsNestedSetAndLists() {
        // The fields are shuffled, with unknown id 99 first, to show that order does not matter
        // and that unknown ids are passed over.
        int record = begin(0);
        intField(99, -1);
        stringField(15, "fourth");
        int offsets = begin(9);
        // Laid out as writeTypedList does: a count, then a 1 before each non-null element.
        p.writeInt(2);
        for (int value : new int[] {4, 8}) {
            p.writeInt(1);
            int offset = begin(0);
            intField(1, value);
            end(offset);
        }
        end(offsets);
        int set = beginNested(12);
        int items = begin(5);
        p.writeInt(2);
        for (int i = 0; i < 2; i++) {
            p.writeInt(1);
            int item = begin(0);
            // ParcelItem's creator skips this field, so only the element count survives.
            stringField(1, "skipped");
            end(item);
        }
        end(items);
        int entries = begin(6);
        p.writeInt(1);
        p.writeInt(1);
        // One element: an empty object of size 0.
        end(begin(0));
        end(entries);
        int index = beginNested(9);
        intField(1, 3);
        endNested(index);
        int toggle = beginNested(8);
        intField(2, 1);
        endNested(toggle);
        int name = beginNested(2);
        stringField(1, "set");
        endNested(name);
        int code = beginNested(1);
        intField(1, 42);
        endNested(code);
        // The set's flag, written as an int; 1 reads as true.
        intField(4, 1);
        endNested(set);
        longField(1, 1L << 40);
        intField(3, 7);
        end(record);

        ParcelRecord result = (ParcelRecord) read(ParcelRecord.CREATOR);
        assertEquals(1L << 40, result.firstLong);
        assertEquals(7, result.firstInt);
        assertEquals("fourth", result.fourthText);
        // firstText and points are never written, so they stay null.
        assertNull(result.firstText);
        assertEquals(2, result.offsets.size());
        assertEquals(8, ((ParcelOffset) result.offsets.get(1)).value);
        assertEquals(2, result.set.items.size());
        assertTrue(result.set.items.get(0) instanceof ParcelItem);
        assertTrue(result.set.entries.get(0) instanceof ParcelEntry);
        assertNull(result.set.points);
        assertEquals(42, result.set.code.value);
        assertEquals("set", result.set.name.name);
        assertEquals(3, result.set.index.value);
        assertFalse(result.set.toggle.enabled);
        // Only field 2 was written, so visible is true and enabled keeps false.
        assertTrue(result.set.toggle.visible);
        assertTrue(result.set.flag);
    }

    @Test
    public void eachKindReadsThroughItsOwnCreator() throws Exception {
        Class<?>[] kinds = {
            ParcelInfo.class, ParcelTrack.class, ParcelSegment.class, ParcelRoute.class,
            ParcelStop.class, ParcelDevice.class, ParcelFilter.class, ParcelLabel.class,
            ParcelMarker.class, ParcelCounter.class, ParcelFlag.class, ParcelPayload.class,
            ParcelBundle.class, ParcelToken.class, ParcelName.class, ParcelSet.class,
            ParcelIndex.class, ParcelOffset.class, ParcelRecord.class, ParcelCode.class,
            ParcelToggle.class,
        };
        for (Class<?> kind : kinds) {
            // Each class's creator is found through its public CREATOR field.
            Parcelable.Creator creator = (Parcelable.Creator) kind.getField("CREATOR").get(null);
            p.setDataPosition(0);
            p.setDataSize(0);
            int object = begin(0);
            // A lone 4-byte field with id 1000. Every creator must step past it for the sentinel
            // check to hold.
            intField(1000, 5);
            end(object);
            assertSame(kind, read(creator).getClass());
            // newArray must give an array of the same class.
            assertSame(kind, creator.newArray(2).getClass().getComponentType());
        }
    }

    @Test
    public void readsPlatformObjectsOfADevice() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        int object = begin(0);
        int field = begin(4);
        // The device writes itself into field 4 with its own writeToParcel.
        device.writeToParcel(p, 0);
        end(field);
        bytesField(5, new byte[] {1, 2});
        intField(6, 9);
        // An empty nested ParcelExtra still yields a non-null extra.
        emptyNested(7);
        end(object);

        ParcelDevice result = (ParcelDevice) read(ParcelDevice.CREATOR);
        assertEquals("00:11:22:33:44:55", result.device.getAddress());
        assertArrayEquals(new byte[] {1, 2}, result.data);
        assertEquals(9, result.code);
        assertTrue(result.extra != null);
    }

    @Test
    public void readsTheBindersAndKeyOfAToken() {
        IBinder first = new Binder();
        IBinder fourth = new Binder();
        int object = begin(0);
        // Field 7 comes before field 1 to show that order does not matter.
        int field = begin(7);
        p.writeStrongBinder(fourth);
        end(field);
        field = begin(1);
        p.writeStrongBinder(first);
        end(field);
        emptyNested(9);
        stringField(13, "third");
        end(object);

        ParcelToken result = (ParcelToken) read(ParcelToken.CREATOR);
        // Field 2 was never written, so secondBinder is null.
        assertSame(first, result.firstBinder);
        assertSame(fourth, result.fourthBinder);
        assertNull(result.secondBinder);
        assertTrue(result.key instanceof ParcelKey);
        assertEquals("third", result.thirdText);
    }

    /**
     * DataOutputStream writes the length as four big-endian bytes before the data. The length need
     * not match the bytes, so the failure test can give a wrong one. Length 3 with {7, 8, 9} makes
     * seven bytes.
     */
    private ParcelFileDescriptor lengthPrefixed(int length, byte[] bytes) throws IOException {
        File file = folder.newFile();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(length);
            out.write(bytes);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Test
    public void readsABundleWithItsUriDescriptorsAndNestedPayload() throws IOException {
        int object = begin(0);
        longField(1, 11L);
        intField(2, 2);
        int field = begin(8);
        Uri.writeToParcel(p, Uri.parse("content://vitalfi/scan"));
        end(field);
        // A file holding only a zero length.
        descriptorField(7, lengthPrefixed(0, new byte[0]));
        intField(10, 1);
        int payload = beginNested(11);
        descriptorField(1, lengthPrefixed(3, new byte[] {7, 8, 9}));
        endNested(payload);
        stringField(14, "text");
        end(object);

        ParcelBundle result = (ParcelBundle) read(ParcelBundle.CREATOR);
        assertEquals(11L, result.id);
        assertEquals(2, result.type);
        assertEquals(Uri.parse("content://vitalfi/scan"), result.uri);
        // Closed here so the open file does not outlive the test.
        result.streamDescriptor.close();
        assertNull(result.descriptor);
        assertTrue(result.flag);
        assertArrayEquals(new byte[] {7, 8, 9}, result.payload.bytes);
        assertEquals("text", result.text);
        // No length field was written, and -1 is expected then.
        assertEquals(-1L, result.length);
    }

    @Test
    public void payloadReadsItsBytesFromItsDescriptor() throws IOException {
        int object = begin(0);
        // Length 5 matches the five bytes of hello.
        descriptorField(1, lengthPrefixed(5, "hello".getBytes("UTF-8")));
        end(object);
        assertEquals("hello", new String(((ParcelPayload) read(ParcelPayload.CREATOR)).bytes, "UTF-8"));

        // setDataSize(0) also pulls the position back to 0, so the empty object below starts the
        // parcel.
        p.setDataSize(0);
        end(begin(0));
        // An object with no descriptor gives an empty array, not null.
        assertEquals(0, ((ParcelPayload) read(ParcelPayload.CREATOR)).bytes.length);
    }

    @Test
    public void payloadFailsOnANegativeLengthOrAStreamThatEndsEarly() throws IOException {
        for (ParcelFileDescriptor descriptor :
                new ParcelFileDescriptor[] {lengthPrefixed(-1, new byte[0]), lengthPrefixed(4, new byte[2])}) {
            p.setDataSize(0);
            int object = begin(0);
            descriptorField(1, descriptor);
            end(object);
            // Read directly, not through read, because no sentinel is checked when the creator
            // throws.
            p.setDataPosition(0);
            assertThrows(IllegalStateException.class, () -> ParcelPayload.CREATOR.createFromParcel(p));
        }
    }
}
