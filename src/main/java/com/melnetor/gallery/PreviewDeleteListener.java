/*
 * Deletes the previewed photo through the content resolver, then reports the deleted photo to the
 * fragment's callback, and finally closes the delete dialog if one is open.
 */
package com.melnetor.gallery;

import android.view.View;

class PreviewDeleteListener
    implements android.view.View.OnClickListener
{

    PreviewDeleteListener(PhotoPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        GalleryUtil util = ((GalleryActivity)fragment.getActivity()).galleryUtil;
        // The file is deleted before the callback runs, so the listener is told only after the
        // delete call returns.
        GalleryUtil.deleteImage(fragment.currentPath, fragment.getActivity().getContentResolver());
        fragment.callback.onPhotoDeleted(fragment.currentPhoto);
        if(fragment.deleteDialog != null)
            fragment.deleteDialog.dismiss();
    }

    private final PhotoPreviewFragment fragment;
}
