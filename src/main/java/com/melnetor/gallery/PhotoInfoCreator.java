/*
 * Rebuilds photo entries from a parcel and sizes arrays of them for the parcelable machinery.
 */
package com.melnetor.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnetor.gallery.GalleryUtil.PhotoInfo;

final class PhotoInfoCreator
    implements Parcelable.Creator
{

    public PhotoInfo createFromParcel(Parcel parcel)
    {
        return new PhotoInfo(parcel);
    }

    public PhotoInfo[] newArray(int size)
    {
        return new PhotoInfo[size];
    }
}
