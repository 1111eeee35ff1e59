/*
 * Spaces grid cells evenly in a RecyclerView. Each cell gets half the middle gap on both sides,
 * and the parent's horizontal padding is set to the outer space minus that half, so edge cells
 * line up at leftSpace and rightSpace. Rows are counted from the adapter position: the first row
 * gets topSpace and the last row bottomSpace. Every other row gets middleSpace below.
 */
package com.braviza.vfitpro.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace, bottomSpace, leftSpace, rightSpace, middleSpace;
    private int columnNumber;

    public GridSpacingItemDecoration(int topSpace, int bottomSpace, int leftSpace, int rightSpace,
                                     int middleSpace, int columnNumber) {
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
        // This also works with GridLayoutManager, which extends LinearLayoutManager; only
        // getItemCount is read from it.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());
        if (layoutManager == null) {
            return;
        }

        // With leftSpace 16 and middleSpace 8, the padding is 12, which plus the cell's left
        // offset of 4 puts it 16 from the edge. This runs on every item's offset pass.
        parent.setPadding(leftSpace - middleSpace / 2, 0, rightSpace - middleSpace / 2, 0);
        // The position is one-based so row numbers come from ceiling division.
        int currentPosition = parent.getChildAdapterPosition(view) + 1;
        int itemCount = layoutManager.getItemCount();
        int totalColumn = currentPosition % columnNumber;

        // Ceiling of itemCount / columnNumber: 7 items in 3 columns make 3 rows, and position 7
        // falls in row 3, so it gets bottomSpace.
        int totalRow = itemCount / columnNumber;
        if (itemCount % columnNumber != 0) {
            totalRow += 1;
        }

        int currentRow = currentPosition / columnNumber;
        if (currentPosition % columnNumber != 0) {
            currentRow += 1;
        }

        outRect.left = middleSpace / 2;
        outRect.right = middleSpace / 2;
        if (currentRow == 1) {
            outRect.top = topSpace;
        }
        if (currentRow == totalRow) {
            outRect.bottom = bottomSpace;
        } else {
            outRect.bottom = middleSpace;
        }
    }
}
