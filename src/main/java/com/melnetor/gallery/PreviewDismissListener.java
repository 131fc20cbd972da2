package com.melnetor.gallery;

import android.view.View;

/**
 * Closes the delete dialog without deleting; the dialog may be null.
 */
class PreviewDismissListener
    implements android.view.View.OnClickListener
{

    PreviewDismissListener(PhotoPreviewFragment photopreviewfragment)
    {
        fragment = photopreviewfragment;
    }

    public void onClick(View view)
    {
        if(fragment.deleteDialog != null)
            fragment.deleteDialog.dismiss();
    }

    private final PhotoPreviewFragment fragment;
}
