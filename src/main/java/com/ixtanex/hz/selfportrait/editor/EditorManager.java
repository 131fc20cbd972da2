/*
 * Keeps one eagerly created static instance and an EditorSession reference that starts as null.
 */
package com.ixtanex.hz.selfportrait.editor;

public final class EditorManager {

    private static EditorManager instance = new EditorManager();
    private EditorSession session = null;

}
