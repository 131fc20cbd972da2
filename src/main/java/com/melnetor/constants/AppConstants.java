/*
 * Empty final class with no members; no constants are defined here.
 */
package com.melnetor.constants;

public final class AppConstants {
}
