/*
 * Reads the templates from the CollageRepository singleton and registers itself as a repository
 * listener when built, so each reload swaps in the fresh list and rebinds every row. Each bound
 * item gets its template, the shared cell listener, a selected state from selectedPosition and a
 * click listener that knows its position.
 */
package com.melnetor.selfie.d;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melnetor.collage.CollageCellListener;
import com.melnetor.collage.CollageListener;
import com.melnetor.collage.CollageRepository;
import com.melnetor.collage.CollageTemplate;
import com.melnetor.selfie720.R;

import java.util.List;

/**
 * Binds the collage templates to CollageListItemViews. Taps go to the cell listener; the list is
 * rebuilt when the repository reloads its templates (after an unlock).
 */
public class CollageAdapter extends RecyclerView.Adapter<CollageViewHolder> implements CollageListener {

    /**
     * Compared only at bind time, so a change shows once the rows are rebound.
     */
    int selectedPosition = 0;
    private Context context;
    private CollageCellListener listener;
    private List<CollageTemplate> collages;

    public CollageAdapter(Context context, CollageCellListener listener) {
        this.context = context;
        this.listener = listener;
        CollageRepository repository = CollageRepository.getInstance(context);
        collages = repository.getCollages();
        repository.addListener(this);
    }

    @Override
    public void onCollagesChanged() {
        collages = CollageRepository.getInstance(context).getCollages();
        notifyDataSetChanged();
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collage, parent, false));
    }

    @Override
    public void onBindViewHolder(CollageViewHolder holder, int position) {
        holder.collageItemView.setCollage(collages.get(position), listener);
        holder.collageItemView.setSelected(position == selectedPosition);
        // A new click listener per bind keeps the position right for recycled views.
        holder.collageItemView.setOnClickListener(new CollageItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so the count follows the last repository reload.
        return collages.size();
    }
}
