/*
 * Asks the MSA SDK for the device OAID and passes it to the supplied updater.
 */
package com.syvilor.mall.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟（MSA）SDK获取设备的OAID，结果交给AppIdsUpdater
 */
public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        // The return code is only logged. The OAID arrives later through OnSupport.
        int code = MdidSdkHelper.InitSdk(context, true, this);
        LogUtils.d("MiitHelper", "InitSdk: " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // isSupport is not checked. The updater is called whenever a supplier is given and an
        // updater exists, even if the OAID it returns is empty.
        if (supplier != null && listener != null) {
            listener.onIdsValid(supplier.getOAID());
        }
    }

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
