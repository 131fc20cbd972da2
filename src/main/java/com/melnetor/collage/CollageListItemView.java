/*
 * List cell that shows one collage template's thumbnail with a lock badge and routes a tap to one
 * of two listener callbacks. The constructors inflate the layout and cache the two image views.
 * setCollage fills them, and select chooses between the locked and unlocked callback. It uses the
 * same lock test that decides whether the badge is shown.
 */
package com.melnetor.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CollageListItemView extends RelativeLayout {

    private CollageTemplate collage;
    private ImageView thumbView;
    private ImageView lockView;
    private CollageCellListener listener = null;
    private Context context;

    public CollageListItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CollageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, CollageLayoutIds.item_collage_list, this);

        thumbView = (ImageView) findViewById(CollageIds.collage_thumb);

        lockView = (ImageView) findViewById(CollageIds.collage_lock);
    }

    public void setCollage(CollageTemplate collage, CollageCellListener listener) {
        this.listener = listener;
        setCollage(collage);
    }

    /**
     * A view with no template yet counts as locked.
     */
    public boolean isLocked() {
        return collage == null || collage.hasFbShareLock();
    }

    public void select() {
        if (collage != null && listener != null) {
            // isLocked has already run loadConfig on the template before getFbShareLock reads the
            // lock value, which getFbShareLock does not load by itself.
            if (isLocked()) {
                listener.onCellSelected(collage.getFbShareLock());
            } else {
                listener.onCollageSelected(collage);
            }
        }
    }

    public ImageView getThumbView() {
        return thumbView;
    }

    public void setCollage(CollageTemplate collage) {
        // A null template is ignored and the previous one stays shown.
        if (collage != null) {
            this.collage = collage;
            thumbView.setImageDrawable(collage.createStateDrawable());
            if (isLocked()) {
                lockView.setVisibility(View.VISIBLE);
            } else {
                lockView.setVisibility(View.GONE);
            }
        }
    }

}
