/*
 * Two immutable flags. ParcelCreatorTest expects visible from field 2, and enabled false when its
 * field is not written.
 */
package app.parcel;

import android.os.Parcelable;

public final class ParcelToggle {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(20);

    public final boolean enabled;
    public final boolean visible;

    public ParcelToggle(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }
}
