package com.ixtanex.hz.selfportrait.widget.slider;

/**
 * Slide Bar选中某个滑块时触发，选中的滑块由position指定
 */
public interface OnSliderSelectListener {

    /**
     *
     * @param position 滑块的索引编号
     */
    public void onSliderSelected(int position);

}
