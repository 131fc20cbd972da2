/*
 * EasterEggDismissListener calls this when the easter-egg dialog is dismissed.
 */
package com.melnetor.util;

public interface DismissCallback {

	void onClosed();
}
