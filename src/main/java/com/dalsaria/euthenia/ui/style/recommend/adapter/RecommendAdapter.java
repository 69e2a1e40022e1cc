/*
 * Binds the recommendation list to AppItemView cells. Each holder wraps a new AppItemView, and
 * binding passes it the app at that position along with the shared key listener. RecommendView
 * supplies both the list and the listener.
 */
package com.dalsaria.euthenia.ui.style.recommend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.ui.style.recommend.RecommendApp;
import com.dalsaria.euthenia.ui.style.recommend.progress.AppItemView;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    private List<RecommendApp> apps;
    private View.OnKeyListener keyListener;

    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setApps(List<RecommendApp> apps) {
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at six, whatever the list's size, which fills two rows of the
        // three-column grid.
        return 6;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItemView itemView = (AppItemView) holder.itemView;
        // With no list set, the cell is left unbound and gets no key listener.
        if (apps == null) {
            return;
        }
        itemView.setData(apps.get(position));
        itemView.setOnKeyListener(keyListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(this, new AppItemView(parent.getContext()));
    }
}
