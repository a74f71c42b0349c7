// Part of the plain stand-in for the unicom xw08 ad SDK: a reward video, shown over the activity; after
// Placeholder.SHOW_MILLIS it is complete, reports the reward with the request's ext to the mall server (as
// the ad network's server-side reward report does, to the server the mall.server setting names), then
// rewards with the ext and closes.
package com.unicom.xw08.ads.rewardvideo;

import android.app.Activity;

import com.unicom.xw08.Placeholder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RewardVideoAd {

    private final RewardVideoAdListener listener;
    private final String ext;

    public RewardVideoAd(RewardVideoAdListener listener, String ext) {
        this.listener = listener;
        this.ext = ext;
    }

    public void show(Activity activity) {
        Placeholder shown = new Placeholder(activity, v -> listener.onAdClicked());
        listener.onAdShow();
        shown.closeLater(() -> {
            listener.onVideoComplete();
            new Thread(() -> {
                report();
                activity.runOnUiThread(() -> {
                    listener.onReward(ext);
                    listener.onAdClosed();
                });
            }).start();
        });
    }

    /** POSTs the ext to the mall server's reward-report path; without the setting there is no server to tell. */
    private void report() {
        String server = System.getProperty("mall.server");
        if (server == null) return;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/xw08/reward").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(ext.getBytes(StandardCharsets.UTF_8));
            }
            connection.getInputStream().close();
        } catch (IOException e) {
            e.printStackTrace(); // the reward still reaches the app, as when the network's report fails
        }
    }
}
