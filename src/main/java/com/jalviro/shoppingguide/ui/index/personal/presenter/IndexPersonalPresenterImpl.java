/*
 * Drives the personal tab. initData fills in the installed version and the cache size at once.
 * loadData fetches the old and pro versions and keeps each one in newerOld or newerPro only when
 * it is newer than the installed versionCode. updateOld and updatePro later pass those fields to
 * download, so an update reports "latest" until a successful loadData has stored a newer version.
 * The remaining methods start activities: trade pages through TradePageService, personal pages in
 * a browser, and a share chooser.
 */
package com.jalviro.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.response.ResponseData;
import com.jalviro.shoppingguide.model.response.ResponseVersion;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.ui.index.personal.PersonalView;
import com.jalviro.shoppingguide.util.common.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import trade.sdk.TradePageService;

/**
 * The personal tab: the app's version and cache size, the latest versions from the API with their
 * downloads, the trade pages, the shop server's personal pages, clearing the cache and sharing.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    /**
     * Base address for the version request, the personal pages and the download link in the shared
     * text.
     */
    private static final String SHOP = "http://mapi.shop.example/";
    private final PersonalView view;
    private final Activity activity;
    /**
     * Null when no newer version was found or loadData has not succeeded yet; download then says
     * the app is up to date.
     */
    private ResponseVersion.Version newerOld;
    private ResponseVersion.Version newerPro;

    public IndexPersonalPresenterImpl(PersonalView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void initData() {
        // packageInfo throws IllegalStateException if the app's own package cannot be found.
        view.getVersionNameOld().setText("v" + packageInfo().versionName);
        // The size counts every file under the cache directory, recursively.
        view.getCacheSize().setText(formatSize(size(activity.getCacheDir())));
    }

    /**
     * Asks for the latest versions; a version newer than the installed one shows its reminder and
     * notification, an older or equal one hides them.
     */
    @Override
    public void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("app/version"));
        ApiService.create(SHOP).getVersion(ApiParams.build(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<ResponseVersion>>() {
                    @Override
                    public void call(ResponseData<ResponseVersion> response) {
                        // Both versions are compared with the integer versionCode, not the name;
                        // for example, installed 12, old 12 and pro 13 leaves newerOld null and
                        // stores pro in newerPro.
                        int installed = packageInfo().versionCode;
                        newerOld = response.getData().getOld().getVersion_code() > installed ? response.getData().getOld() : null;
                        newerPro = response.getData().getPro().getVersion_code() > installed ? response.getData().getPro() : null;
                        showVersion(newerOld, view.getVersionNameRemindOld(), view.getVersionNameNotificationOld());
                        showVersion(newerPro, view.getVersionNameRemindPro(), view.getVersionNameNotificationPro());
                        // The pro version name is shown whether or not it is newer.
                        view.getVersionNamePro().setText("v" + response.getData().getPro().getVersion_name());
                        view.getVersionNameProLayout().setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged; newerOld and newerPro keep whatever values
                        // they had before.
                        LogUtil.e("IndexPersonalPresenterImpl--HTTP_ERROR-->" + throwable);
                    }
                });
    }

    /**
     * Opens a page of the trade host: 30001 cart, 30002 orders, 30003 logistics, 30004 after-sale.
     */
    @Override
    public void openTradePage(int code) {
        // The index is code minus 30001, so 30003 gives 2, "logistics"; any code outside 30001 to
        // 30004 throws ArrayIndexOutOfBoundsException.
        String[] pages = {"cart", "orders", "logistics", "after_sale"};
        TradePageService.show(activity, pages[code - 30001]);
    }

    /**
     * Opens the shop server's page for code (20005 footprint, 20006 suggestion, 20007 service,
     * 20008 about us) in the system's browser.
     */
    @Override
    public void openPersonalPage(int code) {
        // Appends r and code as encoded query parameters to the address ApiService.host returns
        // for SHOP, for example code=20006 for the suggestion page.
        Uri page = Uri.parse(ApiService.host(SHOP)).buildUpon()
                .appendQueryParameter("r", "personal/page")
                .appendQueryParameter("code", String.valueOf(code)).build();
        // ACTION_VIEW opens whichever app handles the address; startActivity throws
        // ActivityNotFoundException if no app does.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }

    @Override
    public void clearCache() {
        // delete empties the cache directory but keeps the directory itself; recounting afterwards
        // means any file that could not be deleted still appears in the shown size.
        delete(activity.getCacheDir());
        view.getCacheSize().setText(formatSize(size(activity.getCacheDir())));
    }

    @Override
    public void share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The share text is a formatted string resource filled with SHOP followed by
        // "?r=app/download".
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text, SHOP + "?r=app/download"));
        // The chooser asks the user to pick a target app every time.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.personal_share)));
    }

    @Override
    public void updateOld() {
        download(newerOld);
    }

    @Override
    public void updatePro() {
        download(newerPro);
    }

    /**
     * Downloads a newer version through the system's DownloadManager; without one, says the app is
     * up to date.
     */
    private void download(ResponseVersion.Version version) {
        TextView status = view.getUpdateDownloadStatusText();
        // The status layout is shown in both cases, with the "latest" text or the "downloading"
        // text.
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        if (version == null) {
            status.setText(R.string.personal_version_latest);
            return;
        }
        // enqueue returns at once and DownloadManager downloads in the background, so the status
        // only says that the download has started.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getUrl()));
        request.setTitle(activity.getString(R.string.app_name) + " v" + version.getVersion_name());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        status.setText(activity.getString(R.string.personal_downloading, version.getVersion_name()));
    }

    /**
     * Shows or hides the reminder and the notification together; only a newer version fills in the
     * notification text.
     */
    private static void showVersion(ResponseVersion.Version newer, TextView remind, TextView notification) {
        remind.setVisibility(newer != null ? View.VISIBLE : View.GONE);
        notification.setVisibility(newer != null ? View.VISIBLE : View.GONE);
        if (newer != null) {
            notification.setText(newer.getNotification());
        }
    }

    /**
     * The app's own package is always installed, so the checked exception is rethrown unchecked
     * instead of being handled.
     */
    private PackageInfo packageInfo() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns a file's length, or for a directory the recursive sum of its children; a null
     * listFiles result, for an unreadable directory or a missing path, counts as 0.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /**
     * Deletes depth first: a subdirectory's contents go before the subdirectory, because
     * File.delete fails on a non-empty directory; dir itself is left in place.
     */
    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }

    /**
     * Sizes below 1 MiB are shown in KB, so 512000 bytes gives "500.00KB", and 1048576 gives
     * "1.00MB"; String.format uses the default locale, so the decimal separator can be a comma.
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) {
            return String.format("%.2fKB", bytes / 1024.0);
        }
        return String.format("%.2fMB", bytes / 1024.0 / 1024.0);
    }
}
