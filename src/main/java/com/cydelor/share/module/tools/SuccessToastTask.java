/*
 * A Runnable that shows the share-success toast, reading the context from its owning ShareTask's
 * parent when it runs rather than when it is created.
 */
package com.cydelor.share.module.tools;

import com.cydelor.share.ShareStrings;
import com.cydelor.share.dispatch.ToastUtils;

class SuccessToastTask implements Runnable {

    final ShareTask owner;

    SuccessToastTask(ShareTask shareTask) {
        this.owner = shareTask;
    }

    @Override
    public void run() {
        ToastUtils.showToast(owner.parent.context, ShareStrings.share_status_success);
    }
}
