/*
 * A process-wide singleton is created on first use under a lock.
 */
package com.melnetor.util;

import java.util.HashMap;

/**
 * Maps a filter's display name to the text shown for it. A name with no entry maps to itself.
 */
public class StringMapper {

    private static StringMapper instance = null;

    private final HashMap<String, String> names = new HashMap<String, String>();

    public static synchronized StringMapper getInstance() {
        if (instance == null) {
            instance = new StringMapper();
        }
        return instance;
    }

    public String map(String name) {
        String mapped = names.get(name);
        // A null name finds no entry and is returned as null.
        return mapped != null ? mapped : name;
    }
}
