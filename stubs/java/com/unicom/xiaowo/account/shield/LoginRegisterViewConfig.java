// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield;

import android.view.View;

/** A host view added to the bundled sign-in page; the app registers none. */
public interface LoginRegisterViewConfig {
    View getView();

    /** 1 places the view in the title bar, anything else in the content area. */
    int getRootViewId();

    CustomInterface getCustomInterface();
}
