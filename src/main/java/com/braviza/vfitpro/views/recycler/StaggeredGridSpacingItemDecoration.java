/*
 * Sets offsets for items of a StaggeredGridLayoutManager by the span each item sits in. Two
 * columns then share one middle gap between them while keeping the outer spaces at the edges.
 */
package com.braviza.vfitpro.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace, bottomSpace, leftSpace, rightSpace, middleSpace;
    private int columnNumber;

    public StaggeredGridSpacingItemDecoration(int topSpace, int bottomSpace, int leftSpace,
                                              int rightSpace, int middleSpace, int columnNumber) {
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.middleSpace = middleSpace;
        this.columnNumber = columnNumber;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast holds only for views laid out by a StaggeredGridLayoutManager. The span index
        // is the column, counted from 0.
        int index = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        int currentPosition = parent.getChildAdapterPosition(view) + 1;
        // Each item gets topSpace above and nothing below, so vertical gaps come from the next
        // item's top.
        outRect.top = topSpace;
        outRect.bottom = 0;
        outRect.left = leftSpace;
        outRect.right = rightSpace;
        // Span 0 swaps its right space for half the gap and span 1 swaps its left, so adjacent
        // columns sit middleSpace apart. Any other span keeps both outer spaces.
        if (index == 0) {
            outRect.right = middleSpace / 2;
        } else if (index == 1) {
            outRect.left = middleSpace / 2;
        }
    }
}
