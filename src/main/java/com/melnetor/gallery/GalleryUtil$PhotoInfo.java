package com.melnetor.gallery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image row from MediaStore. dateAdded is in seconds, which is why groupByDate multiplies it
 * by 1000.
 */
public class GalleryUtil$PhotoInfo implements Parcelable {
    public String path;
    public long dateAdded;
    public int photoId;

    public GalleryUtil$PhotoInfo() {
    }

    /**
     * Read order must match writeToParcel: dateAdded, then photoId, then path.
     */
    public GalleryUtil$PhotoInfo(Parcel source) {
        dateAdded = source.readLong();
        photoId = source.readInt();
        path = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel source, int flags) {
        source.writeLong(dateAdded);
        source.writeInt(photoId);
        source.writeString(path);
    }

    public static final Parcelable.Creator<GalleryUtil$PhotoInfo> CREATOR = new Parcelable.Creator<GalleryUtil$PhotoInfo>() {

        @Override
        public GalleryUtil$PhotoInfo createFromParcel(Parcel source) {
            return new GalleryUtil$PhotoInfo(source);
        }

        @Override
        public GalleryUtil$PhotoInfo[] newArray(int size) {
            return new GalleryUtil$PhotoInfo[size];
        }

    };
}
