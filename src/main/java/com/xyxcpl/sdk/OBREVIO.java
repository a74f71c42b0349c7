package com.xyxcpl.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syvilor.mall.config.Config;
import com.xyxcpl.sdk.view.TaskWallActivity;

import obrevio.download.AppDownloader;

/** The task-wall SDK's entry: init with the app's id and key and the player, then show the wall. */
public class OBREVIO {
    private static String appId, appKey, userId;

    /**
     * Must run before show, which reads these fields into the URL.
     */
    public static void init(String appId, String appKey, String userId) {
        OBREVIO.appId = appId;
        OBREVIO.appKey = appKey;
        OBREVIO.userId = userId;
    }

    /** Opens the task-wall page, served from the mall's server (Config), for the player and device. */
    public static void show(Activity activity, String oaid) {
        // The downloader gets the activity before the wall opens.
        AppDownloader.getInstance().init(activity);
        // appendQueryParameter percent-encodes each value.
        String url = Uri.parse(Config.getOpenApi(0) + "/taskwall/index.html").buildUpon()
                .appendQueryParameter("appId", appId).appendQueryParameter("appKey", appKey)
                .appendQueryParameter("playerId", userId).appendQueryParameter("oaid", oaid).build().toString();
        activity.startActivity(new Intent(activity, TaskWallActivity.class).putExtra("url", url));
    }
}
