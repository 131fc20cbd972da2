/*
 * Shows the filters list it is given, the same list object the caller keeps, marking one selected
 * filter and any filter whose key is in the saved new-filter set. A single FilterItemClickListener
 * serves every item, so each view carries its position as its id and its FilterConfig as its tag.
 */
package com.melnetor.selfie.d;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterListItemView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds the mode bar's filters to FilterListItemViews. Each item's id is its position, which is
 * also the filter index handed to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    Context context;
    FilterConfig selectedFilter;
    public OnFilterSelectedListener listener;
    /**
     * Built once from the list at construction and keyed by position.
     */
    Map<Integer, FilterConfig> filterMap = new HashMap<Integer, FilterConfig>();
    private List<FilterConfig> filters;
    private Set<String> newFilterNames;
    private FilterItemClickListener clickListener = new FilterItemClickListener(this);

    public FilterAdapter(Context context, List<FilterConfig> filters, OnFilterSelectedListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
        for (int i = 0; i < filters.size(); i++) {
            filterMap.put(i, filters.get(i));
        }
        // Names of newly unlocked filters, as AppHelper keeps them: "null;Princess;".
        newFilterNames = new HashSet<String>(Arrays.asList(context.getSharedPreferences("isFilterUnlocked",
                Context.MODE_PRIVATE).getString("newFilterNameList", "").split(";")));
    }

    public void select(int position) {
        // Rebinds every item so the old selection loses its highlight and the new one gains it.
        selectedFilter = filters.get(position);
        notifyDataSetChanged();
    }

    void clearNewFlag(String key) {
        // Changes only the in-memory set; the saved preference string is not touched here.
        newFilterNames.remove(key);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(new FilterListItemView(context));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterListItemView item = holder.filterItemView;
        FilterConfig filter = filters.get(position);
        item.setId(position);
        item.setTag(filter);
        item.setFilter(filter);
        item.setFilterName(filter.getName());
        item.setFilterThumb(filter.getThumbnail());
        // Both branches set state because a recycled view may still show another filter's
        // highlight or new badge.
        if (filter.equals(selectedFilter)) {
            item.showSelected();
        } else {
            item.hideCover();
        }
        // Matched by the filter's key, not its display name.
        if (newFilterNames.contains(filter.getKey())) {
            item.setAsNew();
        } else {
            item.consumeNew();
        }
        item.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
