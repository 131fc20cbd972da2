/*
 * Declares a package-private class with no fields, methods or constructors of its own.
 */
package com.cydelor.share.module.tools;

class EmptyHolder {
}
