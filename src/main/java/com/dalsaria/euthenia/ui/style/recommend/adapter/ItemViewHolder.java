/*
 * A plain holder around an AppItemView; the adapter reads holder.itemView directly, so it caches
 * no child views.
 */
package com.dalsaria.euthenia.ui.style.recommend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final RecommendAdapter owner;

    public ItemViewHolder(RecommendAdapter recommendAdapter, View view) {
        super(view);
        this.owner = recommendAdapter;
    }
}
