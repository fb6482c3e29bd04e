/*
 * Rebuilds one of twenty-one result classes from a Parcel, picked by the int passed to the
 * constructor. createFromParcel and newArray switch on that same value, so a given instance always
 * reads and allocates the same class. Every branch follows one pattern: ParcelReader.readEnd gives
 * a stop position, a loop reads one int header per field, and the header's low 16 bits choose
 * which local to fill. Fields it does not know are handed to skipUnknown, and skipToEnd is called
 * with the same end before the object is built. Several branches nest others through their
 * CREATORs, for example ParcelRecord, ParcelSet and ParcelExtra inside larger objects.
 */
package app.parcel;

import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

import model.ParcelEntry;
import model.ParcelExtra;
import model.ParcelItem;
import model.ParcelKey;
import model.ParcelPoint;
import model.ParcelRange;
import model.ParcelSource;
import reader.ParcelReader;

/**
 * Creator shared by several parcelable classes; {@code type} selects which one is read and created.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed for the life of the creator and read by both switches. Values 0 to 19 each map to one
     * class. Any other value, negative ones included, falls through to the ParcelToggle branch in
     * both methods.
     */
    public final int type;
    /**
     * No range check is done here: an out-of-range type is not rejected and simply behaves as the
     * default ParcelToggle creator.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads the object that begins at the parcel's current data position. Within a branch, fields
     * that never appear keep their starting value (null, 0, false, or -1 for the type 12 length).
     * A field id that appears twice keeps the last value read, because each case is a plain
     * assignment.
     */
    @Override
    public final Object createFromParcel(Parcel source) {
        // Each case below must return the same class that newArray allocates for the same type
        // value. If one switch changes without the other, arrays and elements stop matching.
        switch(type) {
            case 0: {
                // end is compared with source.dataPosition(), so it is treated as an absolute
                // position in the parcel. Nothing past it belongs to this ParcelInfo.
                int end = ParcelReader.readEnd(source);
                String name = null;
                int kind = 0;
                int status = 0;
                int version = 0;
                ParcelRecord record = null;
                ParcelExtra extra = null;
                // Each pass consumes one header int and then exactly one field through
                // ParcelReader. The loop stops as soon as the position reaches or passes end, so
                // an object with no fields yields a ParcelInfo built from the defaults.
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    // Casting to char keeps only the low 16 bits as the field id. For example, a
                    // header of 0x00040002 gives id 2 (kind), while the full header is still
                    // passed to the reader call. The same cast is used in every branch.
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            kind = ParcelReader.readInt(source, header);
                            continue;
                        case 3:
                            status = ParcelReader.readInt(source, header);
                            continue;
                        case 4:
                            version = ParcelReader.readInt(source, header);
                            continue;
                        case 5:
                            // The nested record is read by ParcelRecord's own CREATOR and cast
                            // back to ParcelRecord. If field 5 is absent, record stays null.
                            record = (ParcelRecord) ParcelReader.readParcelable(source, header,
                            ParcelRecord.CREATOR);
                            continue;
                        case 6:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header,
                            ParcelExtra.CREATOR);
                            continue;
                        // Unrecognised ids do not end the loop; skipUnknown receives the full
                        // header so it can move past that field and the next header can be read.
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }

                // skipToEnd gets the same end that bounded the loop, and this runs before the
                // constructor in every branch. Keep this pairing when adding a type.
                ParcelReader.skipToEnd(source, end);
                // Arguments follow field-id order: name (1), kind (2), status (3), version (4),
                // record (5), extra (6).
                return new ParcelInfo(
                    name,
                    kind,
                    status,
                    version,
                    record,
                    extra
                );
            }

            // The largest flat record of plain values. Twelve field ids map to three strings, two
            // booleans, three byte arrays, two ints and the nested ParcelRecord and ParcelExtra.
            case 1: {
                int end = ParcelReader.readEnd(source);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                boolean firstFlag = false;
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                boolean secondFlag = false;
                int kind = 0;
                ParcelRecord record = null;
                ParcelExtra extra = null;
                int status = 0;
                // The flags start false and the ints start at 0. A sender that leaves out field 4
                // or 8 therefore produces false, not an error.
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            firstText = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            secondText = ParcelReader.readString(source, header);
                            continue;
                        case 3:
                            thirdText = ParcelReader.readString(source, header);
                            continue;
                        case 4:
                            // Field 4 fills firstFlag and field 8 fills secondFlag. Both are read
                            // by the same readBoolean call and differ only by id.
                            firstFlag = ParcelReader.readBoolean(source, header);
                            continue;
                        case 5:
                            firstBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 6:
                            secondBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 7:
                            thirdBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 8:
                            secondFlag = ParcelReader.readBoolean(source, header);
                            continue;
                        case 9:
                            kind = ParcelReader.readInt(source, header);
                            continue;
                        case 10:
                            // This nested read and the one for field 11 go through the nested
                            // classes' CREATORs. An unreadable nested object therefore fails
                            // inside that CREATOR, not here.
                            record = (ParcelRecord) ParcelReader.readParcelable(source, header, ParcelRecord.CREATOR);
                            continue;
                        case 11:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header, ParcelExtra.CREATOR);
                            continue;
                        case 12:
                            status = ParcelReader.readInt(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // The constructor receives the twelve values in field-id order, 1 through 12.
                return new ParcelTrack(
                    firstText,
                    secondText,
                    thirdText,
                    firstFlag,
                    firstBytes,
                    secondBytes,
                    thirdBytes,
                    secondFlag,
                    kind,
                    record,
                    extra,
                    status
                );
            }

            // Builds a ParcelSegment from a name, an int kind, one byte array, a status and the
            // nested record and extra.
            case 2: {
                int end = ParcelReader.readEnd(source);
                String name = null;
                byte[] data = null;
                ParcelRecord record = null;
                ParcelExtra extra = null;
                int kind = 0;
                int status = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    // The byte array is field 3, not field 2: kind (2) is read before data (3),
                    // even though data is declared first.
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            kind = ParcelReader.readInt(source, header);
                            continue;
                        case 3:
                            data = ParcelReader.readByteArray(source, header);
                            continue;
                        case 4:
                            status = ParcelReader.readInt(source, header);
                            continue;
                        case 5:
                            record = (ParcelRecord) ParcelReader.readParcelable(source, header, ParcelRecord.CREATOR);
                            continue;
                        case 6:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header, ParcelExtra.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // The argument order name, kind, data, status, record, extra matches ids 1 to 6,
                // not the order the locals are declared.
                return new ParcelSegment(
                    name,
                    kind,
                    data,
                    status,
                    record,
                    extra
                );
            }
            // The smallest of the record-bearing shapes: name, kind, nested record and extra on
            // ids 1 to 4.
            case 3: {
                int end = ParcelReader.readEnd(source);
                String name = null;
                int kind = 0;
                ParcelRecord record = null;
                ParcelExtra extra = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            kind = ParcelReader.readInt(source, header);
                            continue;
                        case 3:
                            record = (ParcelRecord) ParcelReader.readParcelable(source, header, ParcelRecord.CREATOR);
                            continue;
                        case 4:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header, ParcelExtra.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }

                ParcelReader.skipToEnd(source, end);
                // Fields 1 to 4 are passed straight through to ParcelRoute in id order.
                return new ParcelRoute(
                    name,
                    kind,
                    record,
                    extra
                );
            }

            // Unlike the branches around it, this one nests a ParcelRange instead of a
            // ParcelRecord, with status on id 4 and extra on id 5.
            case 4: {
                int end = ParcelReader.readEnd(source);
                String name = null;
                int kind = 0;
                ParcelRange range = null;
                int status = 0;
                ParcelExtra extra = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            kind = ParcelReader.readInt(source, header);
                            continue;
                        case 3:
                            // The range comes from ParcelRange's CREATOR and stays null when field
                            // 3 is missing.
                            range = (ParcelRange) ParcelReader.readParcelable(source, header, ParcelRange.CREATOR);
                            continue;
                        case 4:
                            status = ParcelReader.readInt(source, header);
                            continue;
                        case 5:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header, ParcelExtra.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // The arguments keep id order: name, kind, range, status, extra.
                return new ParcelStop(
                    name,
                    kind,
                    range,
                    status,
                    extra
                );
            }
            // Mixes three strings with a platform BluetoothDevice, a byte array, an int code and a
            // ParcelExtra.
            case 5: {
                int end = ParcelReader.readEnd(source);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                BluetoothDevice device = null;
                byte[] data = null;
                int code = 0;
                ParcelExtra extra = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            firstText = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            secondText = ParcelReader.readString(source, header);
                            continue;
                        case 3:
                            thirdText = ParcelReader.readString(source, header);
                            continue;
                        case 4:
                            // The device is rebuilt by the platform's BluetoothDevice.CREATOR and
                            // is not decoded field by field here.
                            device = (BluetoothDevice) ParcelReader.readParcelable(source, header, BluetoothDevice.CREATOR);
                            continue;
                        case 5:
                            data = ParcelReader.readByteArray(source, header);
                            continue;
                        case 6:
                            code = ParcelReader.readInt(source, header);
                            continue;
                        case 7:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header, ParcelExtra.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // Seven values go to ParcelDevice in id order 1 to 7.
                return new ParcelDevice(
                    firstText,
                    secondText,
                    thirdText,
                    device,
                    data,
                    code,
                    extra
                );
            }
            // extra is declared first but read from id 3. Only the id-to-local mapping in the
            // switch decides which value lands where.
            case 6: {
                int end = ParcelReader.readEnd(source);
                ParcelExtra extra = null;
                String name = null;
                int kind = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            kind = ParcelReader.readInt(source, header);
                            continue;
                        case 3:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header,
                            ParcelExtra.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // The arguments are name (1), kind (2), extra (3), whatever order the locals were
                // declared in.
                return new ParcelFilter(
                    name,
                    kind,
                    extra
                );
            }

            // Carries a nested ParcelBundle (type 12 of this creator's switch is the ParcelBundle
            // branch) together with a flag, a count and the usual record and extra.
            case 7: {
                int end = ParcelReader.readEnd(source);
                String name = null;
                ParcelBundle bundle = null;
                ParcelRecord record = null;
                ParcelExtra extra = null;
                boolean flag = false;
                int count = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            // The bundle is read through ParcelBundle.CREATOR, which may bring in
                            // its own descriptors and nested payload.
                            bundle = (ParcelBundle) ParcelReader.readParcelable(source, header, ParcelBundle.CREATOR);
                            continue;
                        case 3:
                            flag = ParcelReader.readBoolean(source, header);
                            continue;
                        case 4:
                            count = ParcelReader.readInt(source, header);
                            continue;
                        case 5:
                            record = (ParcelRecord) ParcelReader.readParcelable(source, header, ParcelRecord.CREATOR);
                            continue;
                        case 6:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header, ParcelExtra.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // The arguments keep id order 1 to 6: name, bundle, flag, count, record, extra.
                return new ParcelLabel(
                    name,
                    bundle,
                    flag,
                    count,
                    record,
                    extra
                );
            }

            // Nests a ParcelSource on id 2, between name and kind, plus record and extra on ids 4
            // and 5.
            case 8: {
                int end = ParcelReader.readEnd(source);
                String name = null;
                ParcelSource origin = null;
                ParcelRecord record = null;
                ParcelExtra extra = null;
                int kind = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(source, header);
                            continue;
                        case 2:
                            origin = (ParcelSource) ParcelReader.readParcelable(source, header,
                            ParcelSource.CREATOR);
                            continue;
                        case 3:
                            kind = ParcelReader.readInt(source, header);
                            continue;
                        case 4:
                            record = (ParcelRecord) ParcelReader.readParcelable(source, header,
                            ParcelRecord.CREATOR);
                            continue;
                        case 5:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header,
                            ParcelExtra.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // origin is passed second, matching its id 2, ahead of kind.
                return new ParcelMarker(
                    name,
                    origin,
                    kind,
                    record,
                    extra
                );
            }

            // ParcelCounter is built with its no-argument constructor, and its public fields are
            // set after the read.
            case 9: {
                int end = ParcelReader.readEnd(source);
                int value = 0;
                String text = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            value = ParcelReader.readInt(source, header);
                            continue;
                        case 2:
                            text = ParcelReader.readString(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // The fields are assigned only after skipToEnd. A parcel without ids 1 or 2 leaves
                // value at 0 and text at null.
                ParcelCounter counter = new ParcelCounter();
                counter.value = value;
                counter.text = text;
                return counter;
            }
            // A single-int object: id 1 fills value and anything else is skipped.
            case 10: {
                int end = ParcelReader.readEnd(source);
                int value = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            value = ParcelReader.readInt(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // As with ParcelCounter, the object is created first and then its field is set
                // directly.
                ParcelFlag flag = new ParcelFlag();
                flag.value = value;
                return flag;
            }
            // The parcel holds only a file descriptor on id 1. The actual bytes are read
            // afterwards from that descriptor, not from the parcel.
            case 11: {
                int end = ParcelReader.readEnd(source);
                ParcelFileDescriptor descriptor = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            descriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(source, header,
                            ParcelFileDescriptor.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }

                ParcelReader.skipToEnd(source, end);
                ParcelPayload payload = new ParcelPayload();
                // bytes starts as an empty array, so a payload without a descriptor still has
                // non-null, zero-length bytes.
                payload.bytes = new byte[0];
                // The descriptor is kept on the payload even after it has been consumed below.
                payload.descriptor = descriptor;
                if (descriptor != null) {
                    // The descriptor holds a length-prefixed byte array.
                    DataInputStream stream = new DataInputStream(
                        new ParcelFileDescriptor.AutoCloseInputStream(
                            descriptor
                        )
                    );
                    byte[] bytes;
                    try {
                        bytes = readLengthPrefixed(stream);
                    } catch (IOException e) {
                        // Any IOException from the prefix or the body, including EOFException on
                        // short data, becomes an IllegalStateException, so callers of
                        // createFromParcel see an unchecked failure.
                        throw new IllegalStateException("Could not read from parcel file descriptor", e);
                    } finally {
                        // This runs on success and on failure, so the stream and its descriptor
                        // are handed to closeQuietly either way.
                        ParcelPayload.closeQuietly(stream);
                    }
                    payload.bytes = bytes;
                }
                return payload;
            }

            // Fourteen fields fill a ParcelBundle through its public fields rather than a
            // constructor. Two separate descriptors (ids 4 and 7) and a Uri may be present.
            case 12: {
                int end = ParcelReader.readEnd(source);
                byte[] bytes = null;
                String text = null;
                String tag = null;
                ParcelPayload payload = null;
                long id = 0L;
                long offset = 0L;
                long time = 0L;
                int kind = 0;
                boolean flag = false;
                // length starts at -1 rather than 0, so a bundle whose field 6 is absent can be
                // told apart from one that carried a length of zero.
                long length = -1L;
                ParcelFileDescriptor descriptor = null;
                String name = null;
                ParcelFileDescriptor streamDescriptor = null;
                Uri uri = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    // This switch uses break instead of continue. Because the switch is the last
                    // statement in the loop body, both lead straight to the next header.
                    switch ((char) header) {
                        case 1:
                            id = ParcelReader.readLong(source, header);
                            break;
                        case 2:
                            kind = ParcelReader.readInt(source, header);
                            break;
                        case 3:
                            bytes = ParcelReader.readByteArray(source, header);
                            break;
                        case 4:
                            descriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(source, header,
                            ParcelFileDescriptor.CREATOR);
                            break;
                        case 5:
                            name = ParcelReader.readString(source, header);
                            break;
                        case 6:
                            length = ParcelReader.readLong(source, header);
                            break;
                        case 7:
                            streamDescriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(source, header,
                            ParcelFileDescriptor.CREATOR);
                            break;
                        case 8:
                            uri = (Uri) ParcelReader.readParcelable(source, header, Uri.CREATOR);
                            break;
                        case 9:
                            offset = ParcelReader.readLong(source, header);
                            break;
                        case 10:
                            flag = ParcelReader.readBoolean(source, header);
                            break;
                        case 11:
                            // Field 11 nests a ParcelPayload. If that payload carries a
                            // descriptor, the type 11 branch reads its bytes while this bundle is
                            // still being parsed.
                            payload = (ParcelPayload) ParcelReader.readParcelable(source, header,
                            ParcelPayload.CREATOR);
                            break;
                        case 12:
                            time = ParcelReader.readLong(source, header);
                            break;
                        case 13:
                            tag = ParcelReader.readString(source, header);
                            break;
                        case 14:
                            text = ParcelReader.readString(source, header);
                            break;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            break;
                    }
                }

                ParcelReader.skipToEnd(source, end);
                ParcelBundle bundle = new ParcelBundle();
                bundle.id = id;
                // The int read from id 2 goes into the bundle's type field.
                bundle.type = kind;
                bundle.bytes = bytes;
                bundle.descriptor = descriptor;
                bundle.name = name;
                // This copies the -1 default through when id 6 was never seen.
                bundle.length = length;
                bundle.streamDescriptor = streamDescriptor;
                bundle.uri = uri;
                bundle.offset = offset;
                bundle.flag = flag;
                bundle.payload = payload;
                bundle.time = time;
                bundle.tag = tag;
                bundle.text = text;
                return bundle;
            }
            // Four IBinder fields (ids 1, 2, 3 and 7) are read with readStrongBinder rather than
            // as Parcelables, alongside strings, byte arrays, a ParcelKey, a kind, a record and an
            // extra.
            case 13: {
                int end = ParcelReader.readEnd(source);
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                IBinder thirdBinder = null;
                String firstText = null;
                String secondText = null;
                byte[] firstBytes = null;
                IBinder fourthBinder = null;
                byte[] secondBytes = null;
                ParcelKey key = null;
                ParcelRecord record = null;
                ParcelExtra extra = null;
                byte[] thirdBytes = null;
                String thirdText = null;
                int kind = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            // Binders come straight from the reader and are not checked or cast
                            // here. An absent id leaves the binder null.
                            firstBinder = ParcelReader.readStrongBinder(source, header);
                            continue;
                        case 2:
                            secondBinder = ParcelReader.readStrongBinder(source, header);
                            continue;
                        case 3:
                            thirdBinder = ParcelReader.readStrongBinder(source, header);
                            continue;
                        case 4:
                            firstText = ParcelReader.readString(source, header);
                            continue;
                        case 5:
                            secondText = ParcelReader.readString(source, header);
                            continue;
                        case 6:
                            firstBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 7:
                            fourthBinder = ParcelReader.readStrongBinder(source, header);
                            continue;
                        case 8:
                            secondBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 9:
                            // The key is rebuilt by ParcelKey.CREATOR and is cast without a
                            // further check.
                            key = (ParcelKey) ParcelReader.readParcelable(source, header, ParcelKey.CREATOR);
                            continue;
                        case 10:
                            kind = ParcelReader.readInt(source, header);
                            continue;
                        case 11:
                            record = (ParcelRecord) ParcelReader.readParcelable(source, header, ParcelRecord.CREATOR);
                            continue;
                        case 12:
                            thirdBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 13:
                            thirdText = ParcelReader.readString(source, header);
                            continue;
                        case 14:
                            extra = (ParcelExtra) ParcelReader.readParcelable(source, header, ParcelExtra.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }

                ParcelReader.skipToEnd(source, end);
                // Fourteen arguments are passed in id order 1 to 14, so fourthBinder (7) sits
                // between the byte arrays from ids 6 and 8.
                return new ParcelToken(
                    firstBinder,
                    secondBinder,
                    thirdBinder,
                    firstText,
                    secondText,
                    firstBytes,
                    fourthBinder,
                    secondBytes,
                    key,
                    kind,
                    record,
                    extra,
                    thirdBytes,
                    thirdText
                );
            }

            // The smallest string branch: only id 1 is read, into the name passed to ParcelName.
            case 14: {
                int end = ParcelReader.readEnd(source);
                String name = null;

                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }

                ParcelReader.skipToEnd(source, end);
                // A parcel without field 1 still produces a ParcelName, with a null name.
                return new ParcelName(name);
            }

            // Gathers nested objects (ParcelCode, ParcelName, ParcelToggle, ParcelIndex), one byte
            // array, one flag and three typed lists.
            case 15: {
                int end = ParcelReader.readEnd(source);
                ParcelCode code = null;
                ParcelName name = null;
                byte[] bytes = null;
                boolean flag = false;

                // The lists are raw ArrayList and stay null unless their id appears. An empty list
                // on the wire is distinct from a missing one only if readTypedList returns a
                // non-null list for it.
                ArrayList items = null;
                ArrayList entries = null;
                ArrayList points = null;
                ParcelToggle toggle = null;
                ParcelIndex index = null;

                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            code =
                            (ParcelCode) ParcelReader.readParcelable(source, header, ParcelCode.CREATOR);
                            continue;
                        case 2:
                            name =
                            (ParcelName) ParcelReader.readParcelable(source, header, ParcelName.CREATOR);
                            continue;
                        case 3:
                            bytes =
                            ParcelReader.readByteArray(source, header);
                            continue;
                        case 4:
                            flag =
                            ParcelReader.readBoolean(source, header);
                            continue;
                        case 5:
                            items =
                            ParcelReader.readTypedList(source,
                            header, ParcelItem.CREATOR);
                            continue;
                        case 6:
                            entries =
                            ParcelReader.readTypedList(source,
                            header, ParcelEntry.CREATOR);
                            continue;
                        case 7:
                            points =
                            ParcelReader.readTypedList(source,
                            header, ParcelPoint.CREATOR);
                            continue;
                        case 8:
                            toggle =
                            (ParcelToggle) ParcelReader.readParcelable(source, header, ParcelToggle.CREATOR);
                            continue;
                        case 9:
                            index =
                            (ParcelIndex) ParcelReader.readParcelable(source, header, ParcelIndex.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // The nine arguments follow ids 1 to 9, ending with toggle (8) and index (9).
                return new ParcelSet(
                    code,
                    name,
                    bytes,
                    flag,
                    items,
                    entries,
                    points,
                    toggle,
                    index
                );
            }
            // Uses if/else in place of a switch. Id 1 fills value and every other id is skipped,
            // the same as the one-field switch branches.
            case 16: {
                int end = ParcelReader.readEnd(source);
                int value = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    if ((char) header == 1) {
                        value = ParcelReader.readInt(source, header);
                    } else {
                        ParcelReader.skipUnknown(source, header);
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // ParcelIndex receives 0 when id 1 never appears.
                return new ParcelIndex(value);
            }

            // A one-int object. Its class is the element type of the offsets list read in the
            // ParcelRecord branch.
            case 17: {
                int end = ParcelReader.readEnd(source);
                int value = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            value = ParcelReader.readInt(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // A ParcelOffset is always built, with value 0 if id 1 is missing.
                return new ParcelOffset(value);
            }
            // ParcelRecord, nested by many other branches here, mixes two longs, four ints, four
            // strings, three byte arrays, a list of ParcelOffset and a nested ParcelSet.
            case 18: {
                int end = ParcelReader.readEnd(source);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                ArrayList offsets = null;
                byte[] thirdBytes = null;
                ParcelSet set = null;
                String fourthText = null;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                long firstLong = 0L;
                long secondLong = 0L;
                // The locals are grouped by kind, but ids interleave them. For example, id 1 is
                // firstLong, id 3 is firstInt and id 5 is secondLong, so each case label must be
                // matched carefully when editing.
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            firstLong = ParcelReader.readLong(source, header);
                            continue;
                        case 2:
                            firstText = ParcelReader.readString(source, header);
                            continue;
                        case 3:
                            firstInt = ParcelReader.readInt(source, header);
                            continue;
                        case 4:
                            secondText = ParcelReader.readString(source, header);
                            continue;
                        case 5:
                            secondLong = ParcelReader.readLong(source, header);
                            continue;
                        case 6:
                            thirdText = ParcelReader.readString(source, header);
                            continue;
                        case 7:
                            firstBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 8:
                            secondBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 9:
                            // offsets holds elements built by ParcelOffset.CREATOR and stays null
                            // when id 9 is absent.
                            offsets = ParcelReader.readTypedList(source, header, ParcelOffset.CREATOR);
                            continue;
                        case 10:
                            secondInt = ParcelReader.readInt(source, header);
                            continue;
                        case 11:
                            thirdBytes = ParcelReader.readByteArray(source, header);
                            continue;
                        case 12:
                            // A record can nest a ParcelSet, and the set can in turn hold lists
                            // and nested objects, so one record may trigger several nested reads.
                            set = (ParcelSet) ParcelReader.readParcelable(source, header, ParcelSet.CREATOR);
                            continue;
                        case 13:
                            thirdInt = ParcelReader.readInt(source, header);
                            continue;
                        case 14:
                            fourthInt = ParcelReader.readInt(source, header);
                            continue;
                        case 15:
                            fourthText = ParcelReader.readString(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }

                ParcelReader.skipToEnd(source, end);
                // The fifteen arguments follow ids 1 to 15, not the order in which the locals are
                // declared.
                return new ParcelRecord(
                    firstLong,
                    firstText,
                    firstInt,
                    secondText,
                    secondLong,
                    thirdText,
                    firstBytes,
                    secondBytes,
                    offsets,
                    secondInt,
                    thirdBytes,
                    set,
                    thirdInt,
                    fourthInt,
                    fourthText
                );
            }
            // A one-int object read through ParcelCode.CREATOR, and used as id 1 of ParcelSet.
            case 19: {
                int end = ParcelReader.readEnd(source);
                int value = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            value = ParcelReader.readInt(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                // The result is ParcelCode with value 0 when id 1 never appears.
                return new ParcelCode(value);
            }
            // Reached for type 20 and for any type outside 0 to 19. It reads two booleans into a
            // ParcelToggle.
            default: {
                int end = ParcelReader.readEnd(source);
                // Both flags start false, so an empty or fully unknown field list yields
                // ParcelToggle(false, false).
                boolean enabled = false, visible = false;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            enabled = ParcelReader.readBoolean(source, header);
                            continue;
                        case 2:
                            visible = ParcelReader.readBoolean(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknown(source, header);
                            continue;
                    }
                }
                ParcelReader.skipToEnd(source, end);
                return new ParcelToggle(enabled, visible);
            }
        }
    }

    /**
     * Reads a 4-byte big-endian length from the stream, then exactly that many bytes in chunks of
     * up to 8192. For example, a length of 20000 reads 8192, 8192, then 3616 bytes, while a length
     * of 0 skips the loop and returns an empty array.
     */
    private static byte[] readLengthPrefixed(DataInputStream stream) throws IOException {
        int length = stream.readInt();
        // A negative prefix is rejected before any allocation, which would otherwise size the
        // output from a negative value.
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        byte[] buffer = new byte[8192];
        // The initial capacity is capped at the buffer size, so a large stated length does not
        // allocate that much up front. The output grows only as bytes actually arrive.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            // A single read may return fewer bytes than asked. remaining shrinks by the actual
            // count, and the loop repeats until it reaches 0.
            int read = stream.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0) {
                // The stream ended before the prefixed length was satisfied. This surfaces as
                // EOFException, which the caller wraps as IllegalStateException.
                throw new EOFException();
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    /**
     * Allocates an empty array of the class chosen by type. Each case must stay aligned with the
     * class that createFromParcel returns for the same value, including the ParcelToggle default.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new ParcelInfo[size];
            case 1:
                return new ParcelTrack[size];
            case 2:
                return new ParcelSegment[size];
            case 3:
                return new ParcelRoute[size];
            case 4:
                return new ParcelStop[size];
            case 5:
                return new ParcelDevice[size];
            case 6:
                return new ParcelFilter[size];
            case 7:
                return new ParcelLabel[size];
            case 8:
                return new ParcelMarker[size];
            case 9:
                return new ParcelCounter[size];
            case 10:
                return new ParcelFlag[size];
            case 11:
                return new ParcelPayload[size];
            case 12:
                return new ParcelBundle[size];
            case 13:
                return new ParcelToken[size];
            case 14:
                return new ParcelName[size];
            case 15:
                return new ParcelSet[size];
            case 16:
                return new ParcelIndex[size];
            case 17:
                return new ParcelOffset[size];
            case 18:
                return new ParcelRecord[size];
            case 19:
                return new ParcelCode[size];
            default:
                // Matches the default branch of createFromParcel, so any out-of-range type
                // allocates ParcelToggle arrays.
                return new ParcelToggle[size];
        }
    }
}
