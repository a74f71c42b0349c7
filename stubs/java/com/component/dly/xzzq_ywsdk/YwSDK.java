// Plain stand-in for the component.dly task-wall SDK (a Kotlin object reached through Companion), which is not served: it keeps the user it is started for.
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        String userId;

        public boolean checkInit() {
            return userId != null;
        }

        public void init(Application application, String appSecret, String appId, String userId, String oaid) {
            this.userId = userId;
        }
    }
}
