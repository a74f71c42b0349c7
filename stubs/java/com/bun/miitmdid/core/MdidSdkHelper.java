// Plain stand-in for the MSA OAID SDK (msa_mdid), which is not served: the device's id service answers
// the host device's ANDROID_ID as its OAID, at once.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.OnSupport(id != null, () -> id);
        return 0;
    }
}
