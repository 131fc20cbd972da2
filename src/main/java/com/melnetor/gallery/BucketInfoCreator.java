/*
 * Rebuilds bucket entries from a parcel and sizes arrays of them for the parcelable machinery.
 */
package com.melnetor.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnetor.gallery.GalleryUtil.BucketInfo;

final class BucketInfoCreator
    implements Parcelable.Creator
{

    public BucketInfo createFromParcel(Parcel parcel)
    {
        return new BucketInfo(parcel);
    }

    public BucketInfo[] newArray(int size)
    {
        return new BucketInfo[size];
    }
}
