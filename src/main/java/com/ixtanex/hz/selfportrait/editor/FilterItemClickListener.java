/*
 * Click handler on each filter row: it records the row's FilterConfig as the adapter's selection,
 * tells the adapter's listener if one is set, then refreshes the list.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;

import com.melnetor.filter.FilterConfig;

/**
 * 点击了滤镜项目之后所执行的动作
 *
 */
class FilterItemClickListener implements View.OnClickListener {
    final int position;
    final FilterListAdapter adapter;

    /**
     * 构造函数
     */
    FilterItemClickListener(FilterListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * 点击了 view 将其设置为相应的滤镜
     */
    @Override
    public void onClick(View view) {
        // The config comes from the view tag that bindHolder set; position is the one captured
        // when this listener was built.
        adapter.selectedFilter = (FilterConfig) view.getTag();
        if (adapter.listener != null) {
            adapter.listener.onFilterSelected(position, adapter.selectedFilter);
        }
        adapter.notifyDataSetChanged();
    }

}
