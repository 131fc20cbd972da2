/*
 * Hides the filter editor's hint view: visibility is set to GONE at once, then a 500 ms fade from
 * opaque to clear is started on it inside an AnimationSet with fill enabled.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * 隐藏界面
 *
 * 将提示视图通过淡出效果隐藏起来
 *
 */
class HideViewFadeRunnable implements Runnable {

    final EditorViewFilter owner;

    /**
     * 构造方法
     */
    HideViewFadeRunnable(EditorViewFilter owner) {
        this.owner = owner;
    }

    /**
     * 执行代码，隐藏界面
     */
    public void run() {
        // Because GONE is applied first, the hint stops taking layout space before the fade
        // starts.
        owner.hintView.setVisibility(View.GONE);

        //选择执行 alpha 类型的动画效果
        Animation alphaAnim = new AlphaAnimation(1, 0);
        //执行的时长
        alphaAnim.setDuration(500);
        //组装成动画器
        AnimationSet set = new AnimationSet(true);
        //添加动画效果
        set.addAnimation(alphaAnim);
        //填充模式
        set.setFillEnabled(true);
        //执行动画
        owner.hintView.startAnimation(set);
    }

}
