/*
 * Declares an empty public interface with no methods.
 */
package com.ixtanex.hz.selfportrait.widget.slider;

public interface SliderCallback {
}
