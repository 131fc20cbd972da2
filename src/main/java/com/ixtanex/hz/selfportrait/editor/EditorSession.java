/*
 * Public class with no declared members; EditorManager holds a reference to one.
 */
package com.ixtanex.hz.selfportrait.editor;

public class EditorSession {
}
