/*
 * Drives the personal tab of IndexActivity under Robolectric against the stub API server that
 * TestSupport starts. It checks the version rows and the update download, cache clearing, and the
 * rows that open pages or share. Each test starts from a fresh activity that launch switches to
 * this tab. Results are read from view texts, the shadowed DownloadManager's request list, the
 * latest toast, or the intents the activity started.
 */
package com.jalviro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.index.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    private IndexActivity activity;

    @Before
    public void launch() throws Exception {
        // startServer must run before the activity is built because it sets the shoppingguide.api
        // property, which the rows test compares intent URIs against; the server object is kept
        // and reused across tests.
        TestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.radio_index_personal).performClick();
        // One idle lays out and draws the tab switch so tests can read its views; results that may
        // come later are polled with waitFor inside the tests.
        TestSupport.idle(activity);
    }

    /**
     * Casts the view to TextView, so an id that is not a TextView fails here with a
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVersionsAndDownloadsOnlyANewerOne() throws Exception {
        assertEquals("v1.0.0", text(R.id.tv_personal_version_name_old));
        // The old edition's reminder may not be shown right after launch, so it is polled through
        // waitFor for up to 5 s rather than checked once.
        assertTrue(TestSupport.waitFor(activity, () -> activity.findViewById(R.id.tv_personal_version_name_remind_old).isShown()));
        assertEquals("新增分类搜索，修复已知问题", text(R.id.tv_personal_version_name_notification_old));
        // the pro edition's latest is the installed version: no reminder
        assertEquals("v1.0.0", text(R.id.tv_personal_version_name_pro));
        assertFalse(activity.findViewById(R.id.tv_personal_version_name_remind_pro).isShown());
        assertFalse(activity.findViewById(R.id.tv_personal_version_name_notification_pro).isShown());

        // Tapping the pro row, whose latest version equals the installed v1.0.0, must only set the
        // status text and queue no request, so the shadow's request count stays 0.
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        assertEquals("已是最新版本", text(R.id.tv_personal_app_update_download_status));
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // The old row has the newer v1.1.0, so exactly one request is queued, and its URI must end
        // with that version's APK file name.
        activity.findViewById(R.id.linear_personal_update_old).performClick();
        assertEquals("正在下载 v1.1.0", text(R.id.tv_personal_app_update_download_status));
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("/download/shoppingguide-1.1.0.apk"));
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        // The 2048-byte file sits in a subfolder of the cache dir, so the clear must also remove
        // nested files for the exists check to pass.
        File cached = new File(activity.getCacheDir(), "images/goods.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        assertFalse(cached.exists());
        // The size text uses two decimals and a KB unit, so an empty cache reads 0.00KB.
        assertEquals("0.00KB", text(R.id.tv_personal_cache_size));
    }

    @Test
    public void rowsOpenTheirPagesAndShareHandsOnTheLink() throws Exception {
        // Row ids and page names are paired by index; each trade row is expected to raise a toast
        // naming its page rather than start an activity.
        int[] trade = {R.id.linear_to_mycar, R.id.linear_to_myorder, R.id.linear_to_logistics, R.id.linear_to_after_sale};
        String[] pages = {"cart", "orders", "logistics", "after_sale"};
        for (int i = 0; i < trade.length; i++) {
            activity.findViewById(trade[i]).performClick();
            assertEquals("trade page: " + pages[i], ShadowToast.getTextOfLatestToast());
        }
        int[] personal = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us};
        // Each personal row must start a VIEW intent under the API base URL, with a code query
        // parameter counting up from 20005 in array order: linear_personal_foot gives 20005,
        // suggestion 20006, service 20007, about_us 20008.
        for (int i = 0; i < personal.length; i++) {
            activity.findViewById(personal[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each loop turn sees only
            // the one its own click started.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString().startsWith(System.getProperty("shoppingguide.api")));
            assertEquals(String.valueOf(20005 + i), page.getData().getQueryParameter("code"));
        }
        activity.findViewById(R.id.linear_personal_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share goes through a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT, and its text must hold the download link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("?r=app/download"));
    }
}
