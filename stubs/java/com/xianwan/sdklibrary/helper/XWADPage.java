// Plain stand-in for the xianwan task-wall SDK's page, which is not served: it opens the placeholder task-wall page for the configured user.
package com.xianwan.sdklibrary.helper;

import taskwall.TaskWallPage;

public class XWADPage {

    public static void jumpToAD(XWADPageConfig config) {
        TaskWallPage.open(XWAdSdk.context, "xianwan", config.userId);
    }
}
