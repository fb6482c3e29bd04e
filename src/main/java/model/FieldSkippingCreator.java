/*
 * Shared by every model class's CREATOR, with that class's no-argument constructor and array
 * constructor. createFromParcel leaves all positioning to ParcelReader and never keeps a value.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

import reader.ParcelReader;

/**
 * Creator of the model classes whose fields nothing reads: it passes over the object's tagged
 * fields, leaves the parcel at the object's end and gives a new instance.
 */
final class FieldSkippingCreator<T> implements Parcelable.Creator<T> {
    private final Supplier<T> factory;
    private final IntFunction<T[]> arrays;

    FieldSkippingCreator(Supplier<T> factory, IntFunction<T[]> arrays) {
        this.factory = factory;
        this.arrays = arrays;
    }

    @Override
    public T createFromParcel(Parcel source) {
        int end = ParcelReader.readEnd(source);
        // An object of size 0 makes this loop run zero times, so only a new instance is returned.
        while (source.dataPosition() < end) {
            ParcelReader.skipUnknown(source, source.readInt());
        }
        // Sets the position to exactly end, even when the last skipped field ran past it.
        ParcelReader.skipToEnd(source, end);
        return factory.get();
    }

    @Override
    public T[] newArray(int size) {
        return arrays.apply(size);
    }
}
