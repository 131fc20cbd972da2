/*
 * Declares an empty public class with no fields or methods.
 */
package com.cydelor.server;

public class ApiSession {
}
