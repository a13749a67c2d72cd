/*
 * Converts a Parcelable to a byte array and back through a Parcel, so that NotificationMsg can
 * travel as a byte[] intent extra.
 */
package com.cyralin.components.push.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.sdk.stpush.support.utils.Utils;

public final class ParcelUtils {
    /**
     * serialized parcelable
     *
     * @param parcelable serialized source
     * @return output of serialized
     */
    public static byte[] toBytes(Parcelable parcelable) {
        if (Utils.isEmpty(parcelable)) return null;
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        // The Parcel goes back to the pool only after marshall has copied its contents into the
        // array.
        parcel.recycle();
        return bytes;
    }

    /**
     * 还原parcelable
     *
     * @param bytes byte array
     * @return output of unserialized
     */
    public static <T> T fromBytes(byte[] bytes, Parcelable.Creator<T> parcelableCreator) {
        if (Utils.isEmpty(bytes) || Utils.isEmpty(parcelableCreator)) return null;
        Parcel parcel = obtainParcel(bytes);
        //     创建或复用的过程，由CREATOR参数控制
        T t = parcelableCreator.createFromParcel(parcel);
        parcel.recycle();
        return t;
    }

    private static Parcel obtainParcel(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
//        反序列化
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data; rewinding to 0 lets
        // createFromParcel read from the first field.
        parcel.setDataPosition(0);
        return parcel;
    }

}
