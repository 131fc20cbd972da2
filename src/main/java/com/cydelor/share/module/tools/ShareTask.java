/*
 * Holds only the WeiboShare whose share came back as done; one is built for each such result.
 */
package com.cydelor.share.module.tools;

/**
 * A share that Weibo reported back as done; SuccessToastTask reads the context through it.
 */
class ShareTask {
	final WeiboShare parent;

	ShareTask(WeiboShare parent) {
		this.parent = parent;
	}
}
