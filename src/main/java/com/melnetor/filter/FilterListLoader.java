/*
 * Reads a group's config.json, whose "name" string labels the group and whose "list" array names
 * its filters, and turns each list entry into a FilterConfig under the group's folder. Loading
 * happens on the first getFilters call, and the list is kept for later calls.
 */
package com.melnetor.filter;

import android.content.Context;

import com.melnetor.util.LogUtil;
import com.melnetor.util.StringMapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterListLoader extends DecryptingResourceLoader {
	protected ArrayList<FilterConfig> filters = null;
	private String configName = null;
	
	public FilterListLoader(Context context, String rootName) {
		super(context, rootName);
	}
		
	private String resolveName(String unicodeName) {
		return unicodeName;
	}

	private String localize(String displayName) {
		StringMapper mapper = StringMapper.getInstance();
		return mapper.map(displayName);
	}
	
	/**
	 * Because the method is synchronized, concurrent first callers load only once. The list is
	 * assigned before parsing, so malformed JSON leaves it holding whatever was added so far,
	 * possibly nothing, and it is not retried.
	 */
	protected synchronized void loadFilters() {
		if (filters == null) {
			LogUtil.begin("loadConfig");
			String configText = readText("config.json");
			filters = new ArrayList<FilterConfig>();
			
			try {
				JSONObject config = new JSONObject(configText);
				configName = resolveName(config.getString("name"));

				JSONArray list = config.getJSONArray("list");
				int n = list.length();

				String prefix = localize(configName);
				for (int i=0; i<n; i++) {
					String filterName = list.getString(i);
					FilterConfig filter = new FilterConfig(context, name + "/" + filterName);
					// The localized group name is joined to the entry without a separator; for
					// example, a prefix "Warm" and an entry "01" give "Warm01".
					filter.setDisplayName(prefix + filterName, configName);
					filters.add(filter);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.end("loadConfig");
		}
	}
	
	public ArrayList<FilterConfig> getFilters() {
		loadFilters();
		return filters;
	}
	
}
