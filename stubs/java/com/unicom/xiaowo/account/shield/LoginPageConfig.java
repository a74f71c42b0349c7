// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield;

import android.util.SparseArray;

import java.util.List;

/** The host-layout form of the sign-in page; the app never supplies one, so the bundled layout is used. */
public interface LoginPageConfig {
    int getAuthLayoutId();

    int getNavGobackId();

    int getPhoneTxtId();

    int getBrandTxtId();

    int getLoginBtnId();

    int getLoginLoadingId();

    int getOtherLoginId();

    int getPrivacyCbId();

    int getPrivacyTxtId();

    boolean getCheckState();

    String getLoginBtnBgForCheckboxOn();

    String getLoginBtnBgForCheckboxOff();

    List<PrivacyItem> getPrivacyList();

    SparseArray<CustomInterface> getViewArray();

    boolean hasBookTitleMark();

    String getPrivacyUnCheckedToastText();

    int getStatusBarColor();

    int getNavigationBarColor();

    boolean isLightColor();

    String getActivityIn();

    String getAuthPageActOut();
}
