/*
 * A plain mutable holder that pairs a type code with a label and a value.
 */
package com.melnetor.util;

public class ItemInfo {

    public int typeCode;
    public String label;
    public String value;

}
