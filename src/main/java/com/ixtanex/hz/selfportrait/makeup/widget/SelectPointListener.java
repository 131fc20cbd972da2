/*
 * Two callbacks for a picked point, one on selection and one at its end.
 */
package com.ixtanex.hz.selfportrait.makeup.widget;

/**
 * Points picked on a MagnifierView, in view coordinates; offset is the radius of its circle.
 */
public interface SelectPointListener
{
	void onPointSelected(float x, float y, int offset);

	void onPointEnd(float x, float y, int offset);
}
