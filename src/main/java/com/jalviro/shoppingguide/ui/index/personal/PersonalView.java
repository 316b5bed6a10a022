/*
 * Defines what the personal-page presenter may ask of its screen: the host activity and the
 * specific widgets it reads or updates, which IndexPersonalFragment supplies from its bound
 * fields.
 */
package com.jalviro.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的
 */

public interface PersonalView {
    /**
     * The fragment returns getActivity(), which is null while the fragment is not attached.
     */
    Activity getHostActivity();

    TextView getVersionNameOld();

    TextView getVersionNameNotificationOld();

    TextView getVersionNameRemindPro();

    TextView getCacheSize();

    LinearLayout getShareLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOld();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNamePro();

    TextView getVersionNameNotificationPro();

    LinearLayout getDownloadStatusLayout();

    TextView getUpdateDownloadStatusText();

    ImageView getTopLogoImage();
}
