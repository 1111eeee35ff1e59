/*
 * Adds spacing around items of a RecyclerView with a LinearLayoutManager along its orientation.
 * The first item gets the leading space, the last item the trailing space, and every other item
 * middleSpace after it. Across the orientation, every item gets both side spaces.
 */
package com.braviza.vfitpro.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace, bottomSpace, leftSpace, rightSpace, middleSpace;

    public SpacesItemDecoration(int topSpace, int bottomSpace, int leftSpace, int rightSpace,
                                int middleSpace) {
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.middleSpace = middleSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());
        if (layoutManager == null) {
            return;
        }
        // In a vertical list, only adapter position 0 gets top space. The last position gets
        // bottomSpace and the rest middleSpace below, while left and right apply to each item.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = topSpace;
            }
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = bottomSpace;
            } else {
                outRect.bottom = middleSpace;
            }
            outRect.left = leftSpace;
            outRect.right = rightSpace;
        } else {
            // A horizontal list mirrors this: leftSpace on the first item, rightSpace on the last,
            // and middleSpace after the rest. Top and bottom apply to each item.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = leftSpace;
            }
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = rightSpace;
            } else {
                outRect.right = middleSpace;
            }
            outRect.top = topSpace;
            outRect.bottom = bottomSpace;
        }
    }
}
