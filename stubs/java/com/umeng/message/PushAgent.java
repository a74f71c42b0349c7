// Plain stand-in for the Umeng push SDK, which cannot run under the host (its service binding fails there).
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();
    private IUmengRegisterCallback registerCallback;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** No push service is reachable here, so registration stays pending and the callback is kept. */
    public void register(IUmengRegisterCallback callback) {
        registerCallback = callback;
    }

    public void onAppStart() {
    }
}
