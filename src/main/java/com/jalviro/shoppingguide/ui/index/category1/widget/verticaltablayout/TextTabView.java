/*
 * A tab view with a centred TextView title; it keeps its own checked state and shows it only
 * through background and text colours.
 */
package com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab showing its title; the checked tab is white with the title in the theme colour.
 */
public class TextTabView extends CheckableTabView {
    private final TextView title;
    private boolean checked;

    public TextTabView(Context context, String text) {
        super(context);
        title = new TextView(context);
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the unchecked colours at once, so a new tab is never shown without them.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Checked and unchecked each get a fixed background colour and a fixed title colour;
        // nothing else changes.
        setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#F2F2F2"));
        title.setTextColor(checked ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
