/*
 * Spaces out the items of a grid RecyclerView: every item gets space on its right and bottom, and
 * only the first row also gets it on top.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private GridLayoutManager layoutManager;

    public SpaceItemDecoration(Context context, int itemSpace, GridLayoutManager layoutManager) {
        // itemSpace is in dp, converted to pixels and truncated; for example 8 at density 2.75
        // gives 22.
        this.space = (int) (itemSpace * context.getResources().getDisplayMetrics().density);
        this.layoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = 0;
        outRect.bottom = space;
        outRect.right = space;
        //判断是否是第一行
        if (parent.getChildLayoutPosition(view) < layoutManager.getSpanCount()) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
