/*
 * Declares an empty final class with no members to use or extend.
 */
package com.cydelor.share;

public final class ShareReserved {
}
