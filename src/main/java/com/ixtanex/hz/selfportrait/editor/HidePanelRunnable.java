/*
 * Undoes what ShowPanelRunnable and PanelRevealRunnable set up: displayView replaces filterView,
 * both panels slide out by their own heights over 300 ms, the display offset is cleared and the
 * overlay fades, reporting the fade's end to the optional listener.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 隐藏界面
 *
 * 呼叫的时候执行其执行代码
 */
class HidePanelRunnable implements Runnable {
    final EditorViewFilter owner;
    final Animation.AnimationListener endListener;


    HidePanelRunnable(EditorViewFilter owner, Animation.AnimationListener endListener) {
        this.owner = owner;
        this.endListener = endListener;
    }

    /**
     * 执行代码
     * 1) 将滤镜显示的效果设置为不可见
     *
     * 隐藏界面过程
     * 1) 顶部菜单向上滑出
     * 2) 底部菜单向下滑出
     * 3) 重置 DisplayView 的显示偏移
     * 4) 顶部菜单和底部菜单突变消失
     * 5) 顶部菜单和底部菜单消失动画结束，调用传入的动画监听器
     */
    public void run() {
        //隐藏滤镜视图，显示 DisplayView
        owner.filterView.setVisibility(View.GONE);
        owner.displayView.setVisibility(View.VISIBLE);

        Animation topAnim = new TranslateAnimation(0, 0, 0, -owner.topPanel.getHeight());
        topAnim.setDuration(300);
        owner.topPanel.startAnimation(topAnim);

        Animation bottomAnim = new TranslateAnimation(0, 0, 0, owner.bottomPanel.getHeight());
        bottomAnim.setDuration(300);
        owner.bottomPanel.startAnimation(bottomAnim);

        // (0, 0) undoes the offset ShowPanelRunnable applies while the panels are shown.
        owner.displayView.setDisplayOffset(0, 0);

        Animation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(300);
        owner.overlayPanel.startAnimation(alphaAnim);

        // Attached after startAnimation, which is still in time because the animation begins on
        // the next drawn frame.
        if (this.endListener != null)
            alphaAnim.setAnimationListener(this.endListener);
    }

}
