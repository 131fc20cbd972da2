/*
 * Picks the filter class for a config: names in a fixed list get a RotateFilter, every other name
 * a plain ShaderFilter.
 */
package com.melnetor.filter;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class FilterProgramFactory {

	/**
	 * List.contains compares names with exact, case-sensitive equals.
	 */
	private static final List<String> rotateFilters = Arrays.asList("Sunny", "Magic", "Believe");
	public static ShaderFilter createProgram(FilterConfig config) {
		ShaderFilter filter = null;
		if( rotateFilters.contains(config.getName()) ) {
			Log.d("FilterProgramFactory", "rotate program");
			filter = new RotateFilter(config);
		}else{
			Log.d("FilterProgramFactory", "normal program");
			filter = new ShaderFilter(config);
		}
		return filter;
	}
}
