/*
 * A lazily created, synchronized singleton whose only action is a System.gc() request, which the
 * VM is free to ignore.
 */
package com.melnetor.util;

/**
 * Called before a large bitmap is decoded, to give back memory that is no longer referenced.
 */
public class MemoryManager {

    private static MemoryManager instance = null;

    public static synchronized MemoryManager getInstance() {
        if (instance == null) {
            instance = new MemoryManager();
        }
        return instance;
    }

    public void releaseMemory() {
        System.gc();
    }
}
