/*
 * Gives every grid item the same offsets: ITEM_SPACING_H on the left and right, ITEM_SPACING_V
 * below, and nothing above.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpacingDecoration extends RecyclerView.ItemDecoration {
    final RecommendView owner;

    public SpacingDecoration(RecommendView recommendView) {
        this.owner = recommendView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets do not depend on position, so two neighbouring items end up 2 × ITEM_SPACING_H
        // apart.
        outRect.set(RecommendView.ITEM_SPACING_H, 0, RecommendView.ITEM_SPACING_H, RecommendView.ITEM_SPACING_V);
    }
}
