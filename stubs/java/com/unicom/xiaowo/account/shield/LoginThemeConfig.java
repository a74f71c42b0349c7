// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield;

import android.graphics.Typeface;

/**
 * Styling of the bundled sign-in page. Sizes and offsets are in dp; an X offset of 0 keeps the
 * layout's own horizontal place, a bottom offset (_B) of 0 places the view from the top.
 */
public class LoginThemeConfig {
    private int statusBarColor, navigationBarColor;
    private boolean lightColor;

    private int navColor, authNavHeight;
    private boolean authNavGone, authNavTransparent;
    private String navText;
    private int navTextColor, navTextSize;
    private boolean navTextBold;
    private String navReturnImgPath;
    private int returnImgWidth, returnImgHeight, returnImgOffsetX;
    private boolean navReturnImgHidden;

    private String logoImgPath;
    private int logoWidthDip, logoHeightDip, logoOffsetY, logoOffsetY_B, logoOffsetX;
    private boolean logoHidden;

    private int numberColor, numberSize, numFieldOffsetY, numFieldOffsetY_B, numFieldOffsetX;

    private String switchText;
    private int switchColor, switchSize, switchAccOffsetY, switchOffsetY_B, switchOffsetX;
    private boolean switchAccHidden;

    private String loginImgPath;
    private int logBtnWidth, logBtnHeight, logBtnOffsetY, logBtnOffsetY_B, logBtnOffsetX;
    private String loginButtonText;
    private int loginButtonColor, logBtnTextSize;
    private String loadingView;
    private int loadingViewWidth, loadingViewHeight, loadingViewOffsetRight;

    private int sloganColor, sloganSize, sloganOffsetY, sloganOffsetY_B, sloganOffsetX;

    private String unCheckedImgPath, checkedImgPath;
    private int privacyCheckBoxWidth, privacyCheckBoxHeight;
    private boolean privacyState;
    private String clauseName1, clauseUrl1, clauseName2, clauseUrl2, clauseName3, clauseUrl3;
    private int privacyLayoutWidth, privacyOffsetY, privacyOffsetY_B, privacyOffsetX;
    private int baseClauseColor, clauseColor, privacyClausetextSize;
    private String privacyTextStart, privacyTextAnd1, privacyTextAnd2, privacyTextEnd;
    private String privacyUnCheckedToastText;

    public int getStatusBarColor() { return statusBarColor; }
    public int getNavigationBarColor() { return navigationBarColor; }
    public boolean isLightColor() { return lightColor; }

    public int getNavColor() { return navColor; }
    public int getAuthNavHeight() { return authNavHeight; }
    public boolean isAuthNavGone() { return authNavGone; }
    public boolean isAuthNavTransparent() { return authNavTransparent; }
    public String getNavText() { return navText; }
    public int getNavTextColor() { return navTextColor; }
    public int getNavTextSize() { return navTextSize; }
    public Typeface getNavTextTypeface() { return navTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT; }
    public String getNavReturnImgPath() { return navReturnImgPath; }
    public int getReturnImgWidth() { return returnImgWidth; }
    public int getReturnImgHeight() { return returnImgHeight; }
    public int getReturnImgOffsetX() { return returnImgOffsetX; }
    public boolean isNavReturnImgHidden() { return navReturnImgHidden; }

    /** The page background; the Builder has no setter for it. */
    public String getAuthBGImgPath() { return "unicom_one_login_bg"; }

    public String getLogoImgPath() { return logoImgPath; }
    public int getLogoWidthDip() { return logoWidthDip; }
    public int getLogoHeightDip() { return logoHeightDip; }
    public int getLogoOffsetY() { return logoOffsetY; }
    public int getLogoOffsetY_B() { return logoOffsetY_B; }
    public int getLogoOffsetX() { return logoOffsetX; }
    public boolean isLogoHidden() { return logoHidden; }

    public int getNumberColor() { return numberColor; }
    public int getNumberSize() { return numberSize; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public int getNumFieldOffsetY_B() { return numFieldOffsetY_B; }
    public int getNumFieldOffsetX() { return numFieldOffsetX; }
    public Typeface getNumberViewTypeface() { return Typeface.DEFAULT; }

    public String getSwitchText() { return switchText; }
    public int getSwitchColor() { return switchColor; }
    public int getSwitchSize() { return switchSize; }
    public int getSwitchAccOffsetY() { return switchAccOffsetY; }
    public int getSwitchOffsetY_B() { return switchOffsetY_B; }
    public int getSwitchOffsetX() { return switchOffsetX; }
    public boolean isSwitchAccHidden() { return switchAccHidden; }
    public Typeface getSwitchViewTypeface() { return Typeface.DEFAULT; }

    public String getLoginImgPath() { return loginImgPath; }
    /** The login button while the privacy box is unticked; the Builder has no setter for it. */
    public String getLoginImgPathForDisableState() { return "unicom_one_login_btn_unable"; }
    public int getLogBtnWidth() { return logBtnWidth; }
    public int getLogBtnHeight() { return logBtnHeight; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getLogBtnOffsetY_B() { return logBtnOffsetY_B; }
    public int getLogBtnOffsetX() { return logBtnOffsetX; }
    public String getLoginButtonText() { return loginButtonText; }
    public int getLoginButtonColor() { return loginButtonColor; }
    public int getLogBtnTextSize() { return logBtnTextSize; }
    public Typeface getLogBtnTextViewTypeface() { return Typeface.DEFAULT; }
    public String getLoadingView() { return loadingView; }
    public int getLoadingViewWidth() { return loadingViewWidth; }
    public int getLoadingViewHeight() { return loadingViewHeight; }
    public int getLoadingViewOffsetRight() { return loadingViewOffsetRight; }

    public int getSloganColor() { return sloganColor; }
    public int getSloganSize() { return sloganSize; }
    public int getSloganOffsetY() { return sloganOffsetY; }
    public int getSloganOffsetY_B() { return sloganOffsetY_B; }
    public int getSloganOffsetX() { return sloganOffsetX; }
    public Typeface getSloganViewTypeface() { return Typeface.DEFAULT; }

    public String getUnCheckedImgPath() { return unCheckedImgPath; }
    public String getCheckedImgPath() { return checkedImgPath; }
    public int getPrivacyCheckBoxWidth() { return privacyCheckBoxWidth; }
    public int getPrivacyCheckBoxHeight() { return privacyCheckBoxHeight; }
    public boolean isPrivacyState() { return privacyState; }
    public String getClauseName1() { return clauseName1; }
    public String getClauseUrl1() { return clauseUrl1; }
    public String getClauseName2() { return clauseName2; }
    public String getClauseUrl2() { return clauseUrl2; }
    public String getClauseName3() { return clauseName3; }
    public String getClauseUrl3() { return clauseUrl3; }
    public int getPrivacyLayoutWidth() { return privacyLayoutWidth; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public int getPrivacyOffsetY_B() { return privacyOffsetY_B; }
    public int getPrivacyOffsetX() { return privacyOffsetX; }
    public int getBaseClauseColor() { return baseClauseColor; }
    public int getClauseColor() { return clauseColor; }
    public int getPrivacyClausetextSize() { return privacyClausetextSize; }
    public String getPrivacyTextStart() { return privacyTextStart; }
    public String getPrivacyTextAnd1() { return privacyTextAnd1; }
    public String getPrivacyTextAnd2() { return privacyTextAnd2; }
    public String getPrivacyTextEnd() { return privacyTextEnd; }
    public String getPrivacyUnCheckedToastText() { return privacyUnCheckedToastText; }

    /** Agreement titles are shown in 《》. */
    public boolean hasBookTitleMark() { return true; }

    /** No page transition is set. */
    public String getActivityIn() { return null; }

    public String getAuthPageActOut() { return null; }

    public static class Builder {
        private final LoginThemeConfig config = new LoginThemeConfig();

        /** The page is always shown full-screen, so the dialog geometry is not used. */
        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return this;
        }

        public Builder setStatusBar(int statusBarColor, int navigationBarColor, boolean lightColor) {
            config.statusBarColor = statusBarColor;
            config.navigationBarColor = navigationBarColor;
            config.lightColor = lightColor;
            return this;
        }

        public Builder setAuthNavLayout(int navColor, int height, boolean shown, boolean transparent) {
            config.navColor = navColor;
            config.authNavHeight = height;
            config.authNavGone = !shown;
            config.authNavTransparent = transparent;
            return this;
        }

        /** The last three describe the title bar of an agreement page, which this page does not open itself. */
        public Builder setAuthNavTextView(String text, int color, int size, boolean bold,
                                          String clauseTitle, int clauseTitleColor, int clauseTitleSize) {
            config.navText = text;
            config.navTextColor = color;
            config.navTextSize = size;
            config.navTextBold = bold;
            return this;
        }

        public Builder setAuthNavReturnImgView(String img, int width, int height, boolean hidden, int offsetX) {
            config.navReturnImgPath = img;
            config.returnImgWidth = width;
            config.returnImgHeight = height;
            config.navReturnImgHidden = hidden;
            config.returnImgOffsetX = offsetX;
            return this;
        }

        public Builder setLogoImgView(String img, int width, int height, boolean hidden, int offsetY, int offsetY_B, int offsetX) {
            config.logoImgPath = img;
            config.logoWidthDip = width;
            config.logoHeightDip = height;
            config.logoHidden = hidden;
            config.logoOffsetY = offsetY;
            config.logoOffsetY_B = offsetY_B;
            config.logoOffsetX = offsetX;
            return this;
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetY_B, int offsetX) {
            config.numberColor = color;
            config.numberSize = size;
            config.numFieldOffsetY = offsetY;
            config.numFieldOffsetY_B = offsetY_B;
            config.numFieldOffsetX = offsetX;
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetY_B, int offsetX) {
            config.switchText = text;
            config.switchColor = color;
            config.switchSize = size;
            config.switchAccHidden = hidden;
            config.switchAccOffsetY = offsetY;
            config.switchOffsetY_B = offsetY_B;
            config.switchOffsetX = offsetX;
            return this;
        }

        public Builder setLogBtnLayout(String img, int width, int height, int offsetY, int offsetY_B, int offsetX) {
            config.loginImgPath = img;
            config.logBtnWidth = width;
            config.logBtnHeight = height;
            config.logBtnOffsetY = offsetY;
            config.logBtnOffsetY_B = offsetY_B;
            config.logBtnOffsetX = offsetX;
            return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            config.loginButtonText = text;
            config.loginButtonColor = color;
            config.logBtnTextSize = size;
            return this;
        }

        public Builder setLogBtnLoadingView(String img, int width, int height, int offsetRight) {
            config.loadingView = img;
            config.loadingViewWidth = width;
            config.loadingViewHeight = height;
            config.loadingViewOffsetRight = offsetRight;
            return this;
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetY_B, int offsetX) {
            config.sloganColor = color;
            config.sloganSize = size;
            config.sloganOffsetY = offsetY;
            config.sloganOffsetY_B = offsetY_B;
            config.sloganOffsetX = offsetX;
            return this;
        }

        public Builder setPrivacyCheckBox(String unCheckedImg, String checkedImg, int width, int height, boolean checked) {
            config.unCheckedImgPath = unCheckedImg;
            config.checkedImgPath = checkedImg;
            config.privacyCheckBoxWidth = width;
            config.privacyCheckBoxHeight = height;
            config.privacyState = checked;
            return this;
        }

        /** Up to three of the app's own agreements (title, address); an empty title is left out. */
        public Builder setPrivacyClauseText(String name1, String url1, String name2, String url2, String name3, String url3) {
            config.clauseName1 = name1;
            config.clauseUrl1 = url1;
            config.clauseName2 = name2;
            config.clauseUrl2 = url2;
            config.clauseName3 = name3;
            config.clauseUrl3 = url3;
            return this;
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetY_B, int offsetX) {
            config.privacyLayoutWidth = width;
            config.privacyOffsetY = offsetY;
            config.privacyOffsetY_B = offsetY_B;
            config.privacyOffsetX = offsetX;
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int textSize) {
            config.baseClauseColor = baseColor;
            config.clauseColor = clauseColor;
            config.privacyClausetextSize = textSize;
            return this;
        }

        /** Text before the agreements, before the last one, between the others, and after them. */
        public Builder setPrivacyTextView(String start, String and1, String and2, String end) {
            config.privacyTextStart = start;
            config.privacyTextAnd1 = and1;
            config.privacyTextAnd2 = and2;
            config.privacyTextEnd = end;
            return this;
        }

        public Builder setPrivacyUnCheckedToastText(String text) {
            config.privacyUnCheckedToastText = text;
            return this;
        }

        public LoginThemeConfig build() {
            return config;
        }
    }
}
