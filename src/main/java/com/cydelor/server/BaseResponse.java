/*
 * Holds a raw response body; isSuccess first calls the subclass parse, then reports success only
 * when resultCode became 0, never for the starting -1.
 */
package com.cydelor.server;

public abstract class BaseResponse {
	protected String body = null;
	protected int resultCode = -1;// 返回的结果码，0为正确
	protected String message = "";// 返回的消息，一般仅当错误时才有值
	protected boolean loaded = false;// 判断是否已经解析数据

	protected BaseResponse(String body) {
		this.body = body;
	}

	public boolean isSuccess() {
		parse();
		return resultCode == 0;
	}

	protected abstract void parse();
}
