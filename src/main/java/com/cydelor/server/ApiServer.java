package com.cydelor.server;

import com.melnetor.util.ImageLoader;
import com.melnetor.util.LogUtil;

import java.util.List;

public abstract class ApiServer {

	protected String logTag = "BaseServer";
	private ApiSession session = null;
	private String host = null;

	/**
	 * The host has no scheme and the path is appended as is, so the path must start with "/".
	 * The system property "api.server.url" (a server on this machine, such as
	 * "http://127.0.0.1:8080") takes the place of "https://" + host when it is set.
	 */
	private String buildUrl(String host, String path) {
		String base = System.getProperty("api.server.url");
		return (base != null ? base : "https://" + host) + path;
	}

	// 以get方式向server发送请求并获得其返回数据
	protected String httpGet(String host, String path, List<RequestParam> params) {
		String url = buildUrl(host, path);
		StringBuilder param = new StringBuilder();
		// Params keep list order and are not sorted. Each kept param gets a trailing "&", so the
		// URL always ends in "&", or in "?" if none are kept.
		for (RequestParam p : params) {
			if (p.value != null) {// 忽略null的参数
				param.append(p.toString());
				param.append('&');
			}
		}
		url = url + "?" + param.toString(); // 以url形式传递数据，将参数存放于url内

		LogUtil.d(logTag, "Request Get: " + url);
		String result = ImageLoader.httpGet(url, null, null);
		return result;
	}
}
