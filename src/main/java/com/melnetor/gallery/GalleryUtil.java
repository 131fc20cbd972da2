/*
 * Reads the device's MediaStore images into buckets, groups a bucket's photos by day into grid
 * rows, and loads thumbnails in the background. loadBuckets returns buckets whose photos are
 * newest first. groupByDate splits such a list into day groups, toRows turns those into a date
 * header row followed by rows of up to four photos, and isDateHeaderRow tells the two kinds apart.
 * loadImage pairs a BitmapLoadTask with an AsyncDrawable placeholder on the view, so that
 * cancelPotentialWork can later find and cancel a stale load for that view.
 */
package com.melnetor.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.melnetor.util.BitmapUtils;
import com.melnetor.util.ExifHelper;
import com.melnetor.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GalleryUtil {

    public static GalleryUtil instance;

    /**
     * Created lazily on the first call and then reused; the context passed first is the one kept,
     * and later arguments are ignored.
     */
    public static GalleryUtil getInstance(Context context) {
        if (instance == null) {
            instance = new GalleryUtil(context);
        }
        return instance;
    }

    private Context context;

    public GalleryUtil(Context context) {
        this.context = context;
        memoryCache = new ThumbnailCache(this, 4 * 1024 * 1024);
        // Disk cache in a subfolder named thumbnails, opened with a size limit of 20 * 1024 * 1024
        // = 20971520.
        diskCache = DiskBitmapCache.open(context, DiskBitmapCache.getCacheFile(context, "thumbnails"),
                20 * 1024 * 1024L);
    }

    private LruCache<String, Bitmap> memoryCache;
    public DiskBitmapCache diskCache;

    /**
     * Builds one BucketInfo per distinct bucket id in a single pass over the image rows. The first
     * row seen for a bucket is its newest photo, so it becomes the cover, and later rows are
     * appended, which keeps each bucket's photos newest first. The list keeps the order in which
     * buckets first appear, so the bucket with the most recent photo comes first. A null cursor
     * gives an empty list.
     */
    public static List<BucketInfo> loadBuckets(ContentResolver resolver) {
        LogUtil.begin("temp");
        final List<BucketInfo> buckets = new ArrayList<BucketInfo>();
        String[] projection_photo = new String[] {
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };

        String filter = null;

        // With a null selection every external image row is read, sorted by DATE_ADDED descending.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection_photo,
                filter, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int total_count = cursor.getCount();
            HashMap<Integer, BucketInfo> bucket_hash = new HashMap<Integer, BucketInfo>();
            PhotoInfo photoInfo;
            cursor.moveToFirst();
            for (int i = 0; i < total_count; i++) {
                photoInfo = new PhotoInfo();
                photoInfo.path = cursor.getString(0);
                photoInfo.dateAdded = cursor.getLong(1);
                photoInfo.photoId = cursor.getInt(2);
                int bucketId = cursor.getInt(3);
                String bucketName = cursor.getString(4);

                if (bucket_hash.containsKey(bucketId) == false) {
                    BucketInfo bucketInfo = new BucketInfo();
                    bucketInfo.bucketName = bucketName;
                    bucketInfo.bucketId = bucketId;
                    bucketInfo.coverPath = photoInfo.path;
                    bucketInfo.photos = new ArrayList<PhotoInfo>();
                    bucketInfo.photos.add(photoInfo);
                    bucketInfo.photoCount = bucketInfo.photos.size();
                    bucket_hash.put(bucketId, bucketInfo);
                    buckets.add(bucketInfo);
                } else {
                    // The bucket is taken out of the map and the list and put back at the index it
                    // held, so its position does not change. Example: rows for buckets A, B, A
                    // give [A with 2 photos, B with 1].
                    BucketInfo bucketInfo = bucket_hash.remove(bucketId);
                    int index = 0;
                    if (buckets.contains(bucketInfo)) {
                        index = buckets.indexOf(bucketInfo);
                        buckets.remove(index);
                    }
                    bucketInfo.bucketName = bucketName;
                    bucketInfo.bucketId = bucketId;
                    bucketInfo.photos.add(photoInfo);
                    bucketInfo.photoCount = bucketInfo.photos.size();
                    bucket_hash.put(bucketId, bucketInfo);
                    buckets.add(index, bucketInfo);
                }

                cursor.moveToNext();
            }
            try {
                cursor.close();
            } catch (Exception ignore) {
            }

            LogUtil.end("temp");
            return buckets;
        } else {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
            return buckets;
        }
    }

    /**
     * Deletes the MediaStore row whose DATA column equals path, then the file itself. Only the
     * first matching row is removed. When no row matches, the file is still deleted if it exists.
     */
    public static void deleteImage(String path, ContentResolver resolver) {

        String[] projection = {
                MediaStore.Images.Media._ID
        };

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {
                path
        };

        // Query for the ID of the media matching the file path
        Cursor c = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID; delete the entry through the content provider
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            resolver.delete(deleteUri, null, null);
        }
        c.close();

        // Also delete the file directly
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns true if the current load has been cancelled or if there was no load in progress on this
     * image view. Returns false if the load in progress deals with the same path. That load is not
     * stopped in that case.
     */
    public static boolean cancelPotentialWork(String imagePath, ImageView imageView) {
        BitmapLoadTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final String bitmapPath = bitmapWorkerTask.imagePath;
            // Uses imagePath.equals, so imagePath must not be null. A task for a different path is
            // cancelled with interruption allowed, which frees the view for the new load.
            if (!imagePath.equals(bitmapPath)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was cancelled
        return true;
    }

    /*
     * @param imageView Any imageView
     *
     * @return Retrieve the currently active load task (if there is one) associated with this imageView.
     * null if there is no such task.
     */
    static BitmapLoadTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            // Only an AsyncDrawable carries a task. Any other drawable, or a task already
            // collected through the weak reference, gives null.
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * Integer division of the display width by 44. Example: a display 1080 pixels wide gives 24.
     * PhotoFragment uses the result as its list divider height.
     */
    public int getThumbnailSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return activity.getWindowManager().getDefaultDisplay().getWidth() / 44;
    }

    /**
     * Treats url first as an asset path. If opening it throws IOException, url is treated as a
     * file path. Both decodes ask BitmapUtils for a 120 by 120 size.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap thumbnailImage = null;
        InputStream is;
        try {
            is = context.getAssets().open(url);
            thumbnailImage = BitmapUtils.decodeStream(is, 120, 120, false);
            is.close();

        } catch (IOException e) {
            thumbnailImage = BitmapUtils.decodeFile(url, 120, 120, false);
        }

        return thumbnailImage;
    }

    /**
     * For each day group, adds a one-item row holding a PhotoDateInfo built from the group's first
     * photo, then rows of up to four photos. Example: a group of 6 photos gives a header, a row of
     * 4 and a row of 2. Each group must be non-empty; groupByDate never produces an empty one.
     */
    public ArrayList<ArrayList<PhotoInfo>> toRows(ArrayList<ArrayList<PhotoInfo>> photoGroups) {
        ArrayList<ArrayList<PhotoInfo>> items = new ArrayList<ArrayList<PhotoInfo>>();

        for (int i = 0; i < photoGroups.size(); ++i) {
            ArrayList<PhotoInfo> photoInfos = photoGroups.get(i);
            ArrayList<PhotoInfo> photoDateCover = new ArrayList<PhotoInfo>();
            photoDateCover.add(new PhotoDateInfo(photoInfos.get(0).dateAdded));
            items.add(photoDateCover);
            for (int j = 0; j * 4 < photoInfos.size(); ++j) {
                ArrayList<PhotoInfo> item = new ArrayList<PhotoInfo>();
                for (int k = 0; k < 4; ++k) {
                    if (j * 4 + k >= photoInfos.size()) {
                        break;
                    }
                    item.add(photoInfos.get(j * 4 + k));
                }
                items.add(item);
            }

        }
        return items;
    }

    /**
     * Starts a new group whenever a photo's day differs from the previous photo's. The day is
     * formatted as yyyy-MM-dd in the default time zone from dateAdded seconds times 1000. Input
     * must be sorted by date: photos on days D1, D1, D2, D1 give three groups, not two. index is
     * raised each time a group is added, so it always points at the last group.
     */
    public ArrayList<ArrayList<PhotoInfo>> groupByDate(List<PhotoInfo> photoInfos) {
        ArrayList<ArrayList<PhotoInfo>> photoGroups = new ArrayList<ArrayList<PhotoInfo>>();
        ArrayList<PhotoInfo> photoGroupItems = new ArrayList<PhotoInfo>();
        String lastGroupDate = "";
        int index = -1;
        for (int i = 0; i < photoInfos.size(); ++i) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = format.format(new Date(photoInfos.get(i).dateAdded * 1000));
            if (!lastGroupDate.equals(currentDate)) {
                photoGroups.add(new ArrayList<PhotoInfo>());
                lastGroupDate = currentDate;
                index++;
            }
            photoGroups.get(index).add(photoInfos.get(i));
        }
        return photoGroups;
    }

    /**
     * Writes only to the disk cache; the memory cache is not touched here.
     */
    public void addBitmapToCache(String path, Bitmap bitmap) {
        addBitmapToDiskCache(path, bitmap);

    }

    /**
     * Starts a BitmapLoadTask for imagePath unless cancelPotentialWork finds the view already
     * loading that path. The placeholder drawable is what links the task to the view. With a null
     * or recycled placeholder the task still runs, but a later call for the same view cannot find
     * or cancel it.
     */
    public void loadImage(String imagePath, ImageView imageView, Bitmap placeHolder) {
        Bitmap bitmap = null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(imagePath, imageView)) {
            final BitmapLoadTask task = new BitmapLoadTask(this, imageView);
            if (placeHolder != null && !placeHolder.isRecycled()) {
                final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(),
                        placeHolder, task);
                imageView.setImageDrawable(asyncDrawable);
            }
            task.execute(imagePath);
        }
    }

    /**
     * Tries path as an asset first, then as a file, and asks BitmapUtils for a 1024 by 1024 size
     * either way. A failed or null asset decode falls through to the file branch. That branch
     * calls ExifHelper.correctOrientation on the path before decoding, and any exception there
     * returns null.
     */
    public Bitmap decodeSampledBitmap(String path) {
        Bitmap bitmap = null;
        try {
            InputStream is = context.getAssets().open(path);
            int REQUIRED_SIZE = 1024;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            // The bounds pass has read the stream, so the asset is opened again for the decode.
            is.close();
            is = context.getAssets().open(path);
            bitmap = BitmapUtils.decodeStream(is, REQUIRED_SIZE, REQUIRED_SIZE);
            is.close();
            if (bitmap != null)
                return bitmap;
        } catch (IOException e) {
        }

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            ExifHelper.correctOrientation(path);
            bitmap = BitmapUtils.decodeFile(path, 1024, 1024);
        } catch (Exception e) {
        }

        return bitmap;
    }

    public void addBitmapToDiskCache(String key, Bitmap bitmap) {
        // An existing entry for key is never overwritten, and a null key or bitmap is not stored.
        if (diskCache.get(key) == null) {

            if (key != null && bitmap != null) {
                diskCache.put(key, bitmap);
            }
        }
    }

    /**
     * A row counts as a header when it is empty or when its first item has photoId -100, the
     * marker PhotoDateInfo sets. No real photo may therefore have that id.
     */
    public boolean isDateHeaderRow(ArrayList<PhotoInfo> photoInfos) {
        return photoInfos.size() <= 0 || photoInfos.get(0).photoId == -100;
    }

    public static class PhotoInfo implements Parcelable {
        public String path;
        public long dateAdded;
        public int photoId;

        public PhotoInfo() {
        }

        /**
         * Reads fields in the order writeToParcel writes them: long, int, then string. Changing
         * one side requires changing the other.
         */
        public PhotoInfo(Parcel source) {
            dateAdded = source.readLong();
            photoId = source.readInt();
            path = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(dateAdded);
            dest.writeInt(photoId);
            dest.writeString(path);
        }

        public static final Parcelable.Creator<PhotoInfo> CREATOR = new PhotoInfoCreator();
    }

    /**
     * Marker item that toRows puts before each day group. Its path is a fixed label, not a file,
     * and only dateAdded carries data.
     */
    public static class PhotoDateInfo extends PhotoInfo {
        public PhotoDateInfo(long dateAdded) {
            this.dateAdded = dateAdded;
            this.photoId = -100;
            this.path = "photoDataInfo";
        }
    }

    public static class BucketInfo implements Parcelable {
        public int bucketId = -1;
        public String bucketName = "";
        public String coverPath = "";
        public int photoCount = 0;
        public List<PhotoInfo> photos = new ArrayList<PhotoInfo>();

        public BucketInfo() {
        }

        /**
         * The order must match writeToParcel: id, count, name, cover path, then the photo list
         * read with PhotoInfo's class loader. photoCount is read as written, not recomputed from
         * the list.
         */
        public BucketInfo(Parcel source) {
            bucketId = source.readInt();
            photoCount = source.readInt();
            bucketName = source.readString();
            coverPath = source.readString();
            photos = new ArrayList<PhotoInfo>();
            source.readList(photos, PhotoInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(bucketId);
            dest.writeInt(photoCount);
            dest.writeString(bucketName);
            dest.writeString(coverPath);
            dest.writeList(photos);
        }

        public static final Parcelable.Creator<BucketInfo> CREATOR = new BucketInfoCreator();

        /**
         * Linear search by path that returns the first match or -1. Example: photos with paths a,
         * b, c and a selected photo with path b give 1.
         */
        public int indexOfPhoto(PhotoInfo selectedPhoto) {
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
}
