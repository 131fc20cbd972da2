/*
 * Loads localized text from a JSON stream on the first text request, keeping a default string, a
 * zh_CN string and the m_ThumbDate array entries. Both getters go through loadConfig, which reads
 * and closes the stream once; the locale code then picks the Chinese or default string.
 */
package com.melnetor.filter;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melnetor.util.MiscUtil;

public class LocaleStrings {
	private Context context = null;
	private InputStream stream = null;
	private boolean loaded = false;

	private String defaultText = null;
	private String chineseText = null;
	private ArrayList<String> thumbDates = new ArrayList<String>();

	public LocaleStrings(Context context, InputStream stream) {
		this.context = context;
		this.stream = stream;
	}

	/**
	 * Returns defVal instead when getString throws for the key, such as when it is absent.
	 */
	private String readString(JSONObject obj, String name, String defVal) {
		String str = defVal;

		try {
			str = obj.getString(name);
		} catch (JSONException e) {
		}

		return str;
	}

	/**
	 * Appends to thumbDates in place; if reading an element fails partway, elements already added
	 * remain.
	 */
	private void readStringArray(JSONObject obj, String name) {
		try {
			JSONArray ary = obj.getJSONArray(name);
			int count = ary.length();
			for (int i = 0; i < count; ++i) {
				thumbDates.add(ary.getString(i));
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Runs once: loaded becomes true even after a read or parse failure, so the texts then stay
	 * null and the closed stream is not reread.
	 */
	private void loadConfig() {
		if (loaded == false) {
			InputStreamReader in = null;

			try {
				in = new InputStreamReader(stream);
				StringBuilder buf = new StringBuilder();
				char[] buffer = new char[512];
				int len;
				while ((len = in.read(buffer)) > 0) {
					buf.append(buffer, 0, len);
				}
				JSONObject obj = new JSONObject(buf.toString());
				defaultText = this.readString(obj, "default", null);
				// A missing zh_CN key falls back to the default text, which may itself be null.
				chineseText = this.readString(obj, "zh_CN", defaultText);
				
				readStringArray(obj, "m_ThumbDate");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				MiscUtil.closeQuietly(in);
				MiscUtil.closeQuietly(stream);
			}
            
			loaded = true;
		}
	}

	public String getText() {
		return getTextFor(Locale.getDefault());
	}

	public String getTextFor(Locale locale) {
		loadConfig();

		String language = LocaleStrings.this.getLocaleCode(locale);
		// Only an exact ZH_CN code picks the Chinese text: zh with CN gives ZH_CN, while zh with
		// TW gives ZH_TW and the default.
		return "ZH_CN".equals(language) ? LocaleStrings.this.chineseText
				: LocaleStrings.this.defaultText;
	}

	public String getLocaleCode(Locale locale) {

		return locale.getLanguage().toUpperCase(Locale.getDefault()) + "_"
				+ locale.getCountry().toUpperCase(Locale.getDefault());
	}
}
