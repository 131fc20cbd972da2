/*
 * Reacts to a feedback sync for the settings screen. When at least one developer reply arrives, it
 * shows the reply indicator and stores "dev_reply" as true through the activity's preference
 * editor. A null or empty list, or a user-reply callback, changes nothing.
 */
package com.melnetor.selfie;

import android.view.View;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

class DevReplyListener implements Conversation.SyncListener {
	DevReplyListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<DevReply> list) {
		if (list != null && !list.isEmpty()) {
			activity.devReplyView.setVisibility(View.VISIBLE);
			activity.preferencesEditor.putBoolean("dev_reply", true);
			activity.preferencesEditor.commit();
		}
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
	}
	
	final SettingActivity activity;

}
