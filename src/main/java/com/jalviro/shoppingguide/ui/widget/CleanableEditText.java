/*
 * Shows the clear icon as the right compound drawable whenever the text is not empty, and treats a
 * finger lifted within the icon's width at the right edge as a tap on it, which empties the text.
 */
package com.jalviro.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dataoke.shoppingguide.app703214.R;

/**
 * An input box with a clear button at its end while it holds text; a tap on the button empties it.
 */
public class CleanableEditText extends EditText {
    private final Drawable clear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = ContextCompat.getDrawable(context, R.drawable.icon_clear);
        // Bounds must be set here, because setCompoundDrawables draws with the drawable's own
        // bounds rather than its intrinsic size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText("") from a tap on the icon, which
                // therefore hides the icon again.
                setCompoundDrawables(null, null, s.length() > 0 ? clear : null, null);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, present only while there is text; for example, with width
        // 600, right padding 20 and icon width 48, taps at x above 532 clear the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            // Consuming the up event keeps EditText from also handling it as a normal tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
