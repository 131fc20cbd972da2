/*
 * Empty final class: no fields or methods, and it cannot be subclassed.
 */
package com.melnetor.filter;

public final class FilterConstants {
}
