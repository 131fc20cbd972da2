/*
 * Brings the filter editor's panels in: both become visible and slide in from beyond their edges
 * over 300 ms, the display is shifted by top height minus bottom height (120 and 200 px give -80),
 * and the overlay fades in, its end leading to PanelRevealRunnable through
 * PanelShowAnimationListener.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 显示界面
 *
 */
class ShowPanelRunnable implements Runnable {
    //视图控制器
    final EditorViewFilter owner;

    /**
     * 建立对象
     * @param owner 视图控制器对象
     */
    ShowPanelRunnable(EditorViewFilter owner) {
        this.owner = owner;
    }

    /**
     * 执行动画
     */
    public void run() {

        //顶部菜单栏设置为可见
        owner.topPanel.setVisibility(ViewGroup.VISIBLE);
        //底部菜单栏设置为可见
        owner.bottomPanel.setVisibility(ViewGroup.VISIBLE);

        //执行顶部菜单栏的平移动画
        Animation topAnim = new TranslateAnimation(0, 0, -owner.topPanel.getHeight(), 0);
        // The top panel starts one own height above its place; a panel not yet laid out has height
        // 0 and does not slide.
        topAnim.setDuration(300);
        owner.topPanel.startAnimation(topAnim);

        //执行底部菜单栏的平移动画
        Animation bottomAnim = new TranslateAnimation(0, 0, owner.bottomPanel.getHeight(), 0);
        bottomAnim.setDuration(300);
        owner.bottomPanel.startAnimation(bottomAnim);

        //调整 DisplayView 的显示偏移
        owner.displayView.setDisplayOffset(0, owner.topPanel.getHeight() - owner.bottomPanel.getHeight());

        //显示的时候，顶部底部有渐变突变效果
        Animation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(300);
        owner.overlayPanel.startAnimation(alphaAnim);

        alphaAnim.setAnimationListener(new PanelShowAnimationListener(this));

    }

}
