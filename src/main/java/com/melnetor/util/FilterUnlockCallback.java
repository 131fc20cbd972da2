/*
 * updateFilterUnlockState tells it which filter it just unlocked, as 0 or 1.
 */
package com.melnetor.util;

public interface FilterUnlockCallback {
    void onUnlocked(int type);
}
