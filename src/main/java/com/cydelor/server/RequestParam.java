/*
 * Holds one query parameter as a name and a string value: toString renders it as name=value with
 * the value URL-encoded, and compare orders two parameters by name.
 */
package com.cydelor.server;

import java.net.URLEncoder;
import java.util.Comparator;

//请求参数对象
public class RequestParam implements Comparator {
	private String name; // 参数名称

	String value; // 值

	public RequestParam(String name, int value) {
		this.name = name;
		this.value = String.valueOf(value);
	}

	public int compareByName(RequestParam c1, RequestParam c2) {
		return c1.name.compareTo(c2.name);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByName((RequestParam) o1, (RequestParam) o2);
	}

	@Override
	public String toString() {
		return name + "=" + URLEncoder.encode(value);
	}
}
