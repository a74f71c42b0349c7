// Plain stand-in for the Umeng push SDK, which cannot run under the host (its service binding fails there).
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** No push service is reachable here, so registration stays pending and the callback is never called. */
    public void register(IUmengRegisterCallback callback) {
    }

    public void onAppStart() {
    }
}
