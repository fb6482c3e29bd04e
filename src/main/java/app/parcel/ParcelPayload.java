/*
 * Mutable bytes and their descriptor. ParcelCreatorTest expects bytes read from the descriptor as
 * a 4-byte length followed by that many bytes, and an empty array when no descriptor is given.
 */
package app.parcel;

import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.Closeable;
import java.io.IOException;

public final class ParcelPayload {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(11);

    public byte[] bytes;
    public ParcelFileDescriptor descriptor;

    /** Closes the stream, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing more can be done with a stream that fails to close.
        }
    }
}
