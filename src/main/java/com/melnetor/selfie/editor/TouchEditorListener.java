/*
 * Receives a direction from editor flings; TouchEditorControlView passes -1 or 1.
 */
package com.melnetor.selfie.editor;

public interface TouchEditorListener {
	
	public void onEditorScrolled(int direction);
	
	
}
