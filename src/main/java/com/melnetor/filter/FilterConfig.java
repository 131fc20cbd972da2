/*
 * Every getter calls load, which under the object's lock reads all three files once; a null params
 * marks the unloaded state. Inline configs set params at construction, so they never read files.
 */
package com.melnetor.filter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shader program with its parameters. A filter folder holds vertex.glsl, fragment.glsl and
 * params.json (an array of {type, name, value}), read through the decrypting loader the first
 * time they are asked for. An inline config carries its two sources and has no parameters.
 */
public class FilterConfig extends DecryptingResourceLoader {
	private String vertexShader = null;
	private String fragmentShader = null;
	private JSONArray params = null;
	private String displayName = null;
	private String groupName = null;

	public FilterConfig(Context context, String folder) {
		super(context, folder);
	}

	/**
	 * Named after its sources, so two inline configs are equal when their sources are.
	 */
	public FilterConfig(Context context, String vertexShader, String fragmentShader) {
		// The name is inline/ plus the hex hashCode of both sources joined together, so getName
		// returns only the hex part.
		super(context, "inline/" + Integer.toHexString((vertexShader + fragmentShader).hashCode()));
		this.vertexShader = vertexShader;
		this.fragmentShader = fragmentShader;
		// An empty but non-null list makes load skip the files, which gives zero parameters.
		params = new JSONArray();
	}

	/**
	 * A parameter list that cannot be read or parsed counts as empty.
	 */
	private synchronized void load() {
		if (params == null) {
			vertexShader = readText("vertex.glsl");
			fragmentShader = readText("fragment.glsl");
			try {
				// Only a JSON parse error is caught here; it leaves an empty list, so
				// getParamCount returns 0.
				params = new JSONArray(readText("params.json"));
			} catch (JSONException e) {
				e.printStackTrace();
				params = new JSONArray();
			}
		}
	}

	public String getVertexShader() {
		load();
		return vertexShader;
	}

	public String getFragmentShader() {
		load();
		return fragmentShader;
	}

	public int getParamCount() {
		load();
		return params.length();
	}

	/**
	 * An entry that is not an object comes back empty, so reading its fields fails like any
	 * malformed entry.
	 */
	public JSONObject getParam(int index) {
		load();
		// optJSONObject also gives null for an index out of range, so such an index gets an empty
		// object rather than an exception.
		JSONObject param = params.optJSONObject(index);
		return param != null ? param : new JSONObject();
	}

	/**
	 * The filter's own name, the last part of its folder: "Princess" for filters/locked/Princess.
	 */
	@Override
	public String getName() {
		// For filters/locked/Princess the last slash is at 14, so the substring starts at 15; with
		// no slash, -1 + 1 keeps the whole name.
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * The name under which the filter is listed as new ("Princess;" in newFilterNameList).
	 */
	public String getKey() {
		return getName();
	}

	/**
	 * The folder, from which new FilterConfig(context, id) rebuilds the same filter.
	 */
	public String getId() {
		return name;
	}

	public void setDisplayName(String displayName, String groupName) {
		this.displayName = displayName;
		this.groupName = groupName;
	}
}
