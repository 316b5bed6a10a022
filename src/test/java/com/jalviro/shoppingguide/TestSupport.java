package com.jalviro.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ApiStubServer;

/**
 * Shared by the tests: the stub API server (started once, set as shoppingguide.api), a bounded
 * wait that idles the main looper, layout at phone size, and view lookups.
 */
public class TestSupport {
    /**
     * There is one server for the whole JVM; later startServer calls only reset the property.
     */
    private static ApiStubServer server;

    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = new ApiStubServer(new File("stubs/data"));
        }
        // The property is set on every call, so startServer also undoes serverDown.
        System.setProperty("shoppingguide.api", server.baseUrl());
    }

    /**
     * Points the app at a closed port, so every request fails.
     */
    public static void serverDown() {
        System.setProperty("shoppingguide.api", "http://127.0.0.1:9/");
    }

    /**
     * Idles the main looper (laying out the activity) until done answers true, for 5 s at most.
     */
    public static boolean waitFor(Activity activity, Callable<Boolean> done) throws Exception {
        // The deadline uses the wall clock, while each idle advances looper time by 100 ms, so
        // looper time runs far ahead of it.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            idle(activity);
            // On timeout this returns false instead of throwing; callers wrap it in assertTrue.
            if (done.call()) {
                return true;
            }
            // The sleep gives background threads, such as HTTP calls, time to post their results
            // to the main looper.
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Runs what is due on the main looper 100 ms on, then lays out and draws the activity (which
     * runs view animations).
     */
    public static void idle(Activity activity) {
        // idleFor moves the paused looper clock forward 100 ms and runs every post that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        // An exact 1080x1920 gives every view a real size, which isShown, getGlobalVisibleRect and
        // child lookups depend on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas());
        // A second idle runs whatever the layout and draw posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags view from (x, fromY) to (x, toY) in six steps and lets go.
     */
    public static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 6; step++) {
            // Steps are 50 ms apart: from 1000 to 700 the moves land at 950, 900, 850, 800, 750
            // and 700.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 6, 0));
        }
        // A last move at the same point 5 s later leaves no velocity at release, so the drag ends
        // without a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * Shows the list's end and drags it a little, so that it comes to rest there.
     */
    public static void dragAtEnd(Activity activity, View list) {
        idle(activity);
        // The distance is meant to overshoot any content, so the list reaches its end.
        list.scrollBy(0, 100000);
        drag(list, 500, 1000, 700);
        idle(activity);
    }

    /**
     * The texts of the TextViews under view that show on the screen, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A view that is not VISIBLE or has no on-screen area is skipped together with all its
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * The first shown view under root whose text is text.
     */
    public static TextView findText(View root, String text) {
        // Unlike texts, this checks only visibility, not the on-screen rect; the search is
        // depth-first and returns the first match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
