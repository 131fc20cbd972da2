/*
 * Callback given a filter's id and its configuration when one is chosen.
 */
package com.melnetor.selfie.d;

import com.melnetor.filter.FilterConfig;

public interface OnFilterSelectedListener{
	void onFilterSelected(int id, FilterConfig effect);
}
