// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield.core;

import com.unicom.xiaowo.account.shield.CustomInterface;
import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.LoginRegisterViewConfig;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.ResultListener;

import java.util.HashMap;

/** Holds what UniAccountHelper hands to the sign-in page until the page is destroyed. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private LoginThemeConfig loginThemeConfig;
    private ResultListener resultListener;
    private CustomInterface privacyCheckInterface;
    private CustomInterface activityResultInterface;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public LoginThemeConfig getLoginThemeConfig() {
        return loginThemeConfig;
    }

    public void setLoginThemeConfig(LoginThemeConfig loginThemeConfig) {
        this.loginThemeConfig = loginThemeConfig;
    }

    public ResultListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public CustomInterface getPrivacyCheckInterface() {
        return privacyCheckInterface;
    }

    public void setPrivacyCheckInterface(CustomInterface privacyCheckInterface) {
        this.privacyCheckInterface = privacyCheckInterface;
    }

    public CustomInterface getActivityResultInterface() {
        return activityResultInterface;
    }

    public void setActivityResultInterface(CustomInterface activityResultInterface) {
        this.activityResultInterface = activityResultInterface;
    }

    /** The app sets no host layout, so the page always uses the bundled layout. */
    public LoginPageConfig getLoginPageConfig() {
        return null;
    }

    /** The app adds no views of its own to the page. */
    public HashMap<String, LoginRegisterViewConfig> getCustomViews() {
        return null;
    }

    /** The app does not take over the login click, so the page shows its own loading view. */
    public CustomInterface getLoginClickInterface() {
        return null;
    }

    public void release() {
        loginThemeConfig = null;
        resultListener = null;
        privacyCheckInterface = null;
        activityResultInterface = null;
    }
}
