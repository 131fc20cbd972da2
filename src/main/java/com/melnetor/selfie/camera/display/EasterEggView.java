/*
 * A full-size StarView with a centred image on top, the whole frame being clickable. Each new size
 * recreates and starts the star animation. A click shows the egg or valentine dialog through
 * AppHelper, with this view as its close callback. Either close path runs opened, which stops the
 * stars, hides the view and notifies the open callback if one is set.
 */
package com.melnetor.selfie.camera.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnetor.selfie.star.StarView;
import com.melnetor.selfie720.R;
import com.melnetor.util.AppHelper;
import com.melnetor.util.DismissCallback;
import com.melnetor.util.ValentineBoxCallback;

/**
 * An egg (mode 0) or a valentine box (mode 1) over twinkling stars. A tap opens the matching
 * dialog; when it closes, the view hides and the open callback runs.
 */
public class EasterEggView extends FrameLayout implements View.OnClickListener, DismissCallback,
        ValentineBoxCallback {

    private StarView starView;
    private ImageView eggImage;
    /**
     * 0 shows the egg; any other value shows the valentine box and opens its dialog.
     */
    private int mode = 0;
    private EasterEggOpenCallback openCallback = null;

    public EasterEggView(Context context) {
        super(context);
        initViews();
    }

    public EasterEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        starView = new StarView(getContext());
        addView(starView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        eggImage = new ImageView(getContext());
        eggImage.setImageResource(R.drawable.easter_egg);
        addView(eggImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setOnClickListener(this);
    }

    public void setMode(int mode) {
        this.mode = mode;
        eggImage.setImageResource(mode == 0 ? R.drawable.easter_egg : R.drawable.valentine_box);
    }

    public void setOnEasterEggOpenCallBack(EasterEggOpenCallback callback) {
        openCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The stars need the view size before they are created and drawn.
        if (w > 0 && h > 0) {
            // A resize after an earlier size clears the old stars before new ones are made for the
            // new size.
            if (oldW > 0 && oldH > 0)
                starView.resetStars();
            starView.setViewSize(w, h);
            starView.createStars();
            starView.startAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // Mode is read at click time, so a later setMode changes which dialog opens.
        if (mode == 0)
            AppHelper.showEasterEggDialog(getContext(), this);
        else
            AppHelper.showValentineBoxDialog(getContext(), this);
    }

    @Override
    public void onClosed() {
        opened();
    }

    @Override
    public void onBoxClosed() {
        opened();
    }

    /**
     * Both close callbacks end here, so the egg and the box finish the same way.
     */
    private void opened() {
        starView.stopAnimation();
        setVisibility(View.GONE);
        if (openCallback != null)
            openCallback.onEasterEggOpened();
    }
}
