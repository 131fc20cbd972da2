/*
 * Commits the previewed filter on click: after owner.onConfirm(), the filter view renders the
 * whole image into a fresh ARGB_8888 bitmap, which becomes the edit engine's image and a history
 * entry, and the engine's output goes to the shared ImageStore before message 12291 is sent.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.ixtanex.hz.selfportrait.editor.engine.EditHistory;
import com.ixtanex.hz.selfportrait.editor.engine.ImageStore;

/**
 * 滤镜应用按钮点击之后触发
 * (点击之后才去渲染最终效果，然后输出到 全局内存中)
 *
 */
class FilterApplyClickListener implements View.OnClickListener {
    final EditorViewFilter owner;

    /**
     * 创建对象
     */
    FilterApplyClickListener(EditorViewFilter owner) {
        this.owner = owner;
    }
    /**
     * 点击按钮时触发
     * 1) 触发底部菜单返回事件
     * 2) 生成滤镜效果
     * 3) 将滤镜的最终效果输出到相应的内存中
     * 4) 触发显示图片的事件
     */
    public void onClick(View view) {
        //返回下层的 底部主菜单
        owner.onConfirm();


        // Sized by getImageWidth and getImageHeight rather than by the view's own on-screen size.
        Bitmap bitmap = Bitmap.createBitmap(owner.filterView.getImageWidth(), owner.filterView.getImageHeight(), Bitmap.Config.ARGB_8888);
        owner.filterView.processBitmap(bitmap);
        //将滤镜输出至全局内存中
        owner.editEngine.setImage(bitmap);
        EditHistory.getInstance().push(bitmap);
        ImageStore.getInstance().update(owner.editEngine.getOutput());

        owner.handler.sendMessage(Message.obtain(owner.handler, 12291, 0, -1));
    }

}
