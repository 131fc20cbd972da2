/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.melnetor.util;

class UnusedStubAlt {
}
