package com.ixtanex.hz.selfportrait.editor;

import com.melnetor.filter.FilterConfig;

/**
 * 滤镜选择的监听器，即点击一个滤镜项目所执行的动作
 *
 */
public interface FilterSelectListener {
    /**
     * 点击了滤镜项目所触发的事件
     * @param position 滤镜序号
     * @param filter   滤镜资源的配置参数
     */
    void onFilterSelected(int position, FilterConfig filter);
}
