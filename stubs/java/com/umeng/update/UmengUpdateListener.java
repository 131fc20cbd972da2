// Stand-in for the Umeng update SDK: told on the main thread what an update check found
// (status 0 with the description, or 1 when none could be fetched).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
