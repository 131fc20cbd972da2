/*
 * Accepts only the files whose names begin with "cache_", the prefix that keyToPath gives every
 * disk cache file.
 */
package com.melnetor.gallery;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFilenameFilter
    implements FilenameFilter
{

    CacheFilenameFilter()
    {
    }

    public boolean accept(File dir, String name)
    {
        return name.startsWith("cache_");
    }
}
