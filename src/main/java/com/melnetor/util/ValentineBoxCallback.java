/*
 * ValentineDismissListener calls this when the Valentine box dialog is dismissed.
 */
package com.melnetor.util;

public interface ValentineBoxCallback {
    void onBoxClosed();
}
