/*
 * Runs one AMap location fix per startLocation call. The previous client is destroyed first, and a
 * new client is set to one-shot mode with cached fixes disabled. A successful fix is stored in
 * AppModel, and its latitude, longitude and the ISLOCATION flag are written to preferences. A
 * failed fix is only logged.
 */
package com.syvilor.mall.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.config.Constants;

/**
 * 高德定位：定位一次，成功后把经纬度存入偏好并置ISLOCATION，附近商家据此查询
 */
public class AppLocationUtils {
    /**
     * Created lazily on first getInstance and kept for the process lifetime.
     */
    private static AppLocationUtils instance;
    private AMapLocationClient client;

    public static AppLocationUtils getInstance() {
        if (instance == null) {
            instance = new AppLocationUtils();
        }
        return instance;
    }

    /**
     * 每次开始一次新的单次定位，先结束上一次的客户端
     */
    public void startLocation(Context context) throws Exception {
        if (client != null) {
            client.onDestroy();
        }
        client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        // With the cache disabled, each call asks for a fresh fix rather than reusing a stored
        // one.
        option.setLocationCacheEnable(false);
        client.setLocationOption(option);
        client.setLocationListener((AMapLocation location) -> {
            // The coordinates are saved as strings. ISLOCATION is only ever set to true here and
            // is never cleared.
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                AppModel.getInstance().setaMaplocation(location);
                PreferenceUtils.setPrefString(context, Constants.LATITUDE, String.valueOf(location.getLatitude()));
                PreferenceUtils.setPrefString(context, Constants.LONGITUDE, String.valueOf(location.getLongitude()));
                PreferenceUtils.setPrefBoolean(context, Constants.ISLOCATION, true);
            } else if (location != null) {
                // A failure leaves any earlier stored coordinates and flag in place. A null
                // location is ignored.
                LogUtils.e("定位失败 " + location.getErrorCode() + " " + location.getErrorInfo());
            }
        });
        client.startLocation();
    }
}
