package com.ixtanex.hz.selfportrait.widget.slider;

/**
 * State of a slider thumb.
 */
public class SliderState {
}
