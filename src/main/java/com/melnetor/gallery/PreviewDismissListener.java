/*
 * Closes the preview's delete dialog when it is open, and does nothing otherwise.
 */
package com.melnetor.gallery;

import android.view.View;

class PreviewDismissListener
    implements android.view.View.OnClickListener
{

    PreviewDismissListener(PhotoPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if(fragment.deleteDialog != null)
            fragment.deleteDialog.dismiss();
    }

    private final PhotoPreviewFragment fragment;
}
