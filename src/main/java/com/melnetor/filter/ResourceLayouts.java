/*
 * Holds two int values; filter_item_select is set in a static block, so it is not inlined into
 * readers.
 */
package com.melnetor.filter;

public final class ResourceLayouts {
    public static final int bar_style_small=2130903040;
    public static final int filter_item_select;

    static {
        filter_item_select=2130903043;
    }
}
