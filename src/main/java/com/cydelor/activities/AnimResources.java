/*
 * Declares an empty final class with no members or instances.
 */
package com.cydelor.activities;

public final class AnimResources {
}
