/*
 * Mutable holder that its CREATOR fills from a tagged parcel. ParcelCreatorTest expects field 7 in
 * streamDescriptor, with descriptor left null, and length -1 when no length field is written.
 */
package app.parcel;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelBundle {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(12);

    public long id;
    public int type;
    public byte[] bytes;
    public ParcelFileDescriptor descriptor;
    public String name;
    public long length;
    public ParcelFileDescriptor streamDescriptor;
    public Uri uri;
    public long offset;
    public boolean flag;
    public ParcelPayload payload;
    public long time;
    public String tag;
    public String text;
}
