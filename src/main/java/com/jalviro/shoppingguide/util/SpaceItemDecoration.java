package com.jalviro.shoppingguide.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.util.common.DensityUtil;

/**
 * Space around goods items: the space below each row of a linear list (type 10018), or half the
 * space on every side of a grid cell. The grid's space is drawn over the cell edges rather than
 * left between the cells, so the cells leave no gap where a point of the list finds no item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    /**
     * In px, converted once here: 10 dp at density 3 gives 30.
     */
    private final int space;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = DensityUtil.dip2px(context, spaceDp);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on the rect edge, so a 30 px stroke covers 15 px inside each cell
        // and 15 px outside it.
        paint.setStrokeWidth(space);
        paint.setColor(context.getResources().getColor(R.color.color_background));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only type 10018 reserves room. Grid cells get no offset and touch, and the stroke drawn
        // over their edges makes the gap.
        if (type == 10018) {
            outRect.set(0, 0, 0, space);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (type == 10018) {
            return;
        }
        // This runs after the children are drawn, and only over attached children.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View cell = parent.getChildAt(i);
            c.drawRect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom(), paint);
        }
    }
}
