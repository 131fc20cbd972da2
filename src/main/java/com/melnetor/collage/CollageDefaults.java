/*
 * Empty final class with no members; it holds nothing to configure.
 */
package com.melnetor.collage;

public final class CollageDefaults {
}
