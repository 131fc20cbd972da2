package com.melnetor.gallery;

/**
 * Marker item for a date header row. Its photoId of -100 is what isDateHeaderRow checks.
 */
public class GalleryUtil$PhotoDateInfo extends GalleryUtil$PhotoInfo {
    public GalleryUtil$PhotoDateInfo(long dateAdded) {
        this.dateAdded = dateAdded;
        this.photoId = -100;
        this.path = "photoDataInfo";
    }
}
