/*
 * Runs under Robolectric with native graphics so that views actually draw. After starting the stub
 * server, it moves the main pager to each of its pages in turn, renders the window into a bitmap,
 * saves it as a PNG and prints the texts found on screen.
 */
package com.jalviro.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.index.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Dtest=AppStart): starts the stub API server, opens IndexActivity,
 * visits each bottom tab, writes its screen to target/screens/ and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_index);
        File dir = new File("target/screens");
        // mkdirs also creates target if it is missing; if the folder already exists, existing PNGs
        // are overwritten tab by tab.
        dir.mkdirs();
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            // The condition never holds, so this call only lets the newly shown tab load until
            // waitFor stops; its result is not checked.
            TestSupport.waitFor(activity, () -> false);
            View root = activity.getWindow().getDecorView();
            // Each tab gets a fresh 1080×1920 ARGB bitmap. PNG is lossless, so compress ignores
            // the quality value of 100.
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(dir, "tab" + tab + ".png");
            // try-with-resources closes the file stream even if compress throws.
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("tab " + tab + " (" + out + "): " + TestSupport.texts(root));
        }
    }
}
