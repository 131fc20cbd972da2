// Stand-in for the Umeng feedback SDK: a developer's answer in a feedback conversation.
package com.umeng.fb.model;

public class DevReply extends Reply {
    public DevReply(String content) {
        super(content);
    }
}
