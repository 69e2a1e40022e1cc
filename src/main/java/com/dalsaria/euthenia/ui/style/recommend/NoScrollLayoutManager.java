/*
 * A three-column grid layout manager for the recommendation list that refuses vertical scrolling,
 * so the grid stays where it is laid out while focus moves between items.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class NoScrollLayoutManager extends GridLayoutManager {
    final RecommendView owner;

    NoScrollLayoutManager(RecommendView recommendView,Context context, int spanCount) {
        super(context, spanCount);
        this.owner = recommendView;
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops RecyclerView from scrolling vertically, whether by touch, fling or
        // a focus change.
        return false;
    }
}
