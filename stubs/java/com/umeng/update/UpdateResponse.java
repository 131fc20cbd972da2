// Stand-in for the Umeng update SDK: the update description that UmengUpdateAgent fetched.
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String fileUrl;
}
