/*
 * Immutable view of a Bluetooth device record that its CREATOR reads. ParcelCreatorTest expects
 * the device in field 4, written by its own writeToParcel, then data in field 5, code in 6 and
 * extra in 7.
 */
package app.parcel;

import android.bluetooth.BluetoothDevice;
import android.os.Parcelable;

import model.ParcelExtra;

public final class ParcelDevice {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(5);

    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final BluetoothDevice device;
    /**
     * The array is stored as passed, not copied.
     */
    public final byte[] data;
    public final int code;
    /**
     * ParcelExtra declares no fields; its creator skips whatever it is given.
     */
    public final ParcelExtra extra;

    public ParcelDevice(
            String firstText,
            String secondText,
            String thirdText,
            BluetoothDevice device,
            byte[] data,
            int code,
            ParcelExtra extra) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.device = device;
        this.data = data;
        this.code = code;
        this.extra = extra;
    }
}
