package com.melnetor.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One image bucket with its photos. The field defaults describe an empty bucket.
 */
public class GalleryUtil$BucketInfo implements Parcelable {
    public int bucketId = -1;
    public String bucketName = "";
    public String coverPath = "";
    /**
     * photoCount is not derived from photos and must be updated whenever photos changes.
     */
    public int photoCount = 0;
    public List<GalleryUtil$PhotoInfo> photos = new ArrayList<GalleryUtil$PhotoInfo>();

    public GalleryUtil$BucketInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: id, count, name, cover, photos.
     */
    public GalleryUtil$BucketInfo(Parcel source) {
        bucketId = source.readInt();
        photoCount = source.readInt();
        bucketName = source.readString();
        coverPath = source.readString();
        photos = new ArrayList<GalleryUtil$PhotoInfo>();
        source.readList(photos, GalleryUtil$PhotoInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel source, int flags) {
        source.writeInt(bucketId);
        source.writeInt(photoCount);
        source.writeString(bucketName);
        source.writeString(coverPath);
        source.writeList(photos);
    }

    public static final Parcelable.Creator<GalleryUtil$BucketInfo> CREATOR = new Parcelable.Creator<GalleryUtil$BucketInfo>() {

        @Override
        public GalleryUtil$BucketInfo createFromParcel(Parcel source) {
            return new GalleryUtil$BucketInfo(source);
        }

        @Override
        public GalleryUtil$BucketInfo[] newArray(int size) {
            return new GalleryUtil$BucketInfo[size];
        }

    };

    /**
     * Returns the position of the first photo with an equal path, or -1 if none. Stored paths must
     * not be null.
     */
    public int indexOfPhoto(GalleryUtil$PhotoInfo selectedPhoto) {
        boolean bFound = false;
        int index = 0;
        for (; index < photos.size(); index++) {
            if (photos.get(index).path.equals(selectedPhoto.path)) {
                bFound = true;
                break;
            }
        }
        if (false == bFound)
            index = -1;

        return index;
    }
}
