package com.jalviro.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalviro.shoppingguide.util.common.DensityUtil;

/**
 * Space around goods items: half the space on every side of a grid cell, or the space below each
 * row of a linear list (type 10018).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = DensityUtil.dip2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 10018) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(space / 2, space / 2, space / 2, space / 2);
        }
    }
}
