/*
 * Stores bitmaps as JPEG files in one directory, keyed by an encoded form of the key, and keeps an
 * access-ordered map from key to file path. get checks the map first and then falls back to a file
 * already on disk from earlier use. put writes the file, records its size and then evicts the
 * least recently used files. get and put both lock the synchronized map itself, so their steps run
 * atomically with respect to each other.
 */
package com.melnetor.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskBitmapCache{
    
    private final int maxEntries;
    private long maxSize;
    private final int bufferSize;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private int quality = 70;
    
    private int entryCount = 0;
    private int totalSize = 0;
    
    private static final FilenameFilter s_cacheFilter = new CacheFilenameFilter();
    
    private final File directory;
    // access-ordered, so iteration starts at the least recently used entry
    private final Map<String, String> entries =
            Collections.synchronizedMap(
            new LinkedHashMap<String, String>(32, 0.75f, true));
    
    private DiskBitmapCache(File directory, long maxSize){
        
        
        // Eviction starts once more than 64 entries are held, independent of their total size.
        this.maxEntries = 64;
        // The 5 MB set here is replaced by the maxSize argument two lines below, so only the
        // argument takes effect.
        this.maxSize = 1024 * 1024 * 5;
        this.bufferSize = 4096;
        
        this.directory = directory;
        this.maxSize = maxSize;
    }
    
    /**
     * Returns null unless the directory exists or can be created and is writable; mkdir creates
     * only the last path level.
     */
    public static DiskBitmapCache open(Context ctx, File directory, long maxSize){
        if (!directory.exists()) {
            directory.mkdir();
        }
        if(!directory.isDirectory() || !directory.canWrite()){
            return null;
        }
        return new DiskBitmapCache(directory, maxSize);
    }
    
    
    /**
     * Builds the path of a named subdirectory inside the app's cache directory without creating
     * it.
     */
    public static File getCacheFile(Context ctx, String dir){
        String path = ctx.getCacheDir().getPath();
        return new File(path+File.separator+dir);
        
    }
    
    /**
     * Removes every "*", URL-encodes the rest as UTF-8 and adds the "cache_" prefix, so a key of
     * "/sdcard/a b.jpg" maps to "cache_%2Fsdcard%2Fa+b.jpg" in the directory; a null directory or
     * key gives null.
     */
    public static String keyToPath(File directory, String key){
        if(directory != null && key != null){
            try {
               return directory.getAbsolutePath()+File.separator+"cache_"+
                       URLEncoder.encode(key.replace("*", ""), "UTF-8");
           } catch (UnsupportedEncodingException e) {
               //ignore
           }
        }
        return null;
    }
    
    
    private void trimToSize(){
        
        // At most four files are removed per call, so one put can leave the cache above its limits
        // until later puts trim further.
        final int maxEvictions = 4;
        
        int tries = 0;
        while(tries++<maxEvictions 
                && (entryCount > maxEntries
                || totalSize > maxSize)){
            // In an access-ordered map the first entry is the least recently used one.
            Map.Entry<String, String> entry = entries.entrySet().iterator().next();
            final String key = entry.getKey();
            final String path = entry.getValue();
            final File file = new File(path);
            // The length is read before the delete because a deleted file reports a length of 0.
            final long fileSize = file.length();
            
            entries.remove(key);
            file.delete();
            
            entryCount = entries.size();
            totalSize -= fileSize;
        }
    }
    
    private void putEntry(String key, String path){
        entries.put(key, path);
        entryCount = entries.size();
        final File file = new File(path);
        // The size is read from the file on disk, so the file must already be written when this is
        // called.
        totalSize += file.length();
    }
    
    private boolean writeBitmap(Bitmap bitmap, String path) throws IOException{
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(path), bufferSize);
            // Returns compress's result, and the finally block closes the stream whether it
            // succeeds or throws.
            return bitmap.compress(format, quality, os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }
    
    public Bitmap get(String key){
        synchronized (entries){
            
            try{
                // Reading the map also marks the key as recently used, which protects it from the
                // next trim.
                String existingFile = entries.get(key);
                if(existingFile != null){
                    return BitmapFactory.decodeFile(existingFile);
                }
                
                existingFile = keyToPath(directory, key);
                
                // A file left on disk by an earlier run is registered here, so it counts toward
                // the limits again.
                if(new File(existingFile).exists()){
                    putEntry(key, existingFile);
                    return BitmapFactory.decodeFile(existingFile);
                }
            }catch(OutOfMemoryError e){
                //ignore
            }
            
            return null;
        }
    }
    
    
    public void put(String key, Bitmap bitmap){
        synchronized (entries){
            // An existing entry for the key is never overwritten, so the first bitmap stored for a
            // key stays.
            if (entries.get(key) != null) {
                return;
            }
            
            try{
                final String path = keyToPath(directory, key);
                // The entry is recorded and a trim runs only when compress reports success; a
                // failed or throwing write leaves the map unchanged.
                if(writeBitmap(bitmap, path)){
                    putEntry(key, path);
                    trimToSize();
                }
                
            }catch (FileNotFoundException e) {
                //ignore
            } catch (IOException e) {
                //ignore
            }
        }
    }
}
