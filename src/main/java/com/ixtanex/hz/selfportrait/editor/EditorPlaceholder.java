/*
 * Package-private class that declares no fields or methods.
 */
package com.ixtanex.hz.selfportrait.editor;

class EditorPlaceholder {
}
