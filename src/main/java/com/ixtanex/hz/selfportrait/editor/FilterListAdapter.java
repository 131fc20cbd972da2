/*
 * Binds FilterConfig entries to filter rows in a RecyclerView and tracks one selected entry; rows
 * come from createHolder, are filled by bindHolder, and each gets a FilterItemClickListener that
 * updates the selection and notifies the FilterSelectListener.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.filter.FilterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜列表的适配器，将滤镜列表绑定至列表中
 *
 */
public class FilterListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Selected entry, compared with each row by equals; null means no row is highlighted.
     */
    FilterConfig selectedFilter;

    private List<FilterConfig> filters = new ArrayList<FilterConfig>();
    FilterSelectListener listener;

    /**
     * 构造器
     * @param context       外部 Activity 的 Context 对象
     * @param filters       滤镜列表内容
     * @param listener      点击滤镜事件的控制器
     */
    public FilterListAdapter(Context context, List<FilterConfig> filters, FilterSelectListener listener) {
        this.context = context;
        // The passed list replaces the empty default and is used directly; a null list gives zero
        // items.
        this.filters = filters;
        this.listener = listener;
    }

    public FilterItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the row's root are not applied and the
        // layout manager's defaults are used.
        View view = LayoutInflater.from(context).inflate(EditorLayoutIds.filter_item, null);
        return new FilterItemViewHolder(this, view);
    }

    public void selectItem(int position) {
        selectedFilter = filters.get(position);
        notifyDataSetChanged();
    }

    public void bindHolder(FilterItemViewHolder holder, int position) {
        holder.filterView.setFilterName(filters.get(position).getName());
        holder.filterView.setFilterThumb(filters.get(position).getThumbnail());
        // The tag carries this row's FilterConfig for FilterItemClickListener to read back on
        // click.
        holder.filterView.setTag(filters.get(position));
        holder.filterView.setId(position);
        holder.filterView.setFilter(filters.get(position));
        if (selectedFilter != null && selectedFilter.equals(filters.get(position))) {
            holder.filterView.showSelected();
        } else {
            holder.filterView.hideCover();
        }
        // A new listener is set on every bind so its captured position matches the row's current
        // position.
        holder.filterView.setOnClickListener(new FilterItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return (filters != null) ? filters.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FilterItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
