/*
 * Declares an empty final class with no members.
 */
package com.melnetor.faceeditor;

public final class ReservedIds
{
}
