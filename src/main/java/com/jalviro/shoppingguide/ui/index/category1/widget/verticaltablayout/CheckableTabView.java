/*
 * Abstract FrameLayout base for tab views that can be checked; subclasses supply the Checkable
 * methods.
 */
package com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabView extends FrameLayout implements Checkable {

    public CheckableTabView(Context context) {
        super(context);
    }

}
