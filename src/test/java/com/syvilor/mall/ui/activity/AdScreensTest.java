/*
 * Runs the reward video, splash, interstitial and native ad screens with an id given in the
 * "channel_id" extra and checks what they show, when they finish and what they report. start
 * builds each screen with that id and an "ext" extra and takes it through setup; MallHost.run then
 * lets the ad's timers play out. The tests read the visible text, the finishing flag, EventBus
 * messages or the Log output under the screen's tag. Failure paths are driven by calling onError
 * directly.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syvilor.mall.R;
import com.syvilor.mall.config.EventMessage;
import com.syvilor.mall.host.MallHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    /**
     * Collects every EventMessage posted on the default bus, in arrival order.
     */
    public static class Rewards {
        final List<EventMessage> got = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            got.add(message);
        }
    }

    @Test
    public void rewardVideoShowsThenRewardsAndCloses() {
        Rewards rewards = new Rewards();
        // Registered before the screen starts, so no reward message posted during the run is
        // missed.
        EventBus.getDefault().register(rewards);
        Activity activity = start(RewardVideoAdActivity.class, "31036273").get();
        MallHost.run(500);
        assertEquals("广告\n", screen(activity));
        // onAdShow closes the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog went with onAdShow
        // After three more seconds the ad has closed, the screen is finishing and the reward has
        // been posted.
        MallHost.run(3000);
        assertTrue(activity.isFinishing());
        assertEquals("preferntial_video_event", rewards.got.get(0).getMessage());
        // Status 1 on the first message.
        assertEquals(1, rewards.got.get(0).getStatus());
        EventBus.getDefault().unregister(rewards);
    }

    @Test
    public void rewardVideoThatFailsClosesItsLoadingAndTheScreen() {
        // Only created, not started or resumed, so onError runs before any ad could show.
        RewardVideoAdActivity activity = Robolectric.buildActivity(RewardVideoAdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RewardVideoAdActivity.class).putExtra("channel_id", "31036273")).create().get();
        activity.onError(0, 1001, "no fill");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashShowsInItsContainerAndFinishesWhenItCloses() {
        Activity activity = start(SplashAdActivity.class, "31036267").get();
        MallHost.run(500);
        // The ad's text appears inside R.id.container rather than anywhere else on the screen.
        assertEquals("广告\n", MallHost.visibleText(activity.findViewById(R.id.container)));
        MallHost.run(3000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashClosingInTheBackgroundFinishesOnReturn() {
        ActivityController<SplashAdActivity> controller = start(SplashAdActivity.class, "31036267");
        // Paused before the ad closes; 3500 ms in the background must not finish the screen, only
        // the following resume does.
        controller.pause();
        MallHost.run(3500);
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void splashFinishesWhenItsAdFails() {
        SplashAdActivity activity = start(SplashAdActivity.class, "31036267").get();
        // After this failure, 100 ms of looper time is enough for the screen to finish.
        activity.onError(0, 1001, "广告位ID为空");
        MallHost.run(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsAndCloses() {
        Activity activity = start(InterstitialAdActivity.class, "31036280").get();
        MallHost.run(500);
        assertEquals("广告\n", screen(activity));
        MallHost.run(3000);
        // Once the interstitial closes, no visible text remains on the screen.
        assertEquals("", screen(activity));
        assertEquals("onInterstitialAdLoad,onAdShow,onAdClosed", logs("InterstitialAdActivity"));
    }

    @Test
    public void nativeShowsTheFirstAdAndItsClicksReachTheListener() {
        Activity activity = start(NativeAdActivity.class, "31036290").get();
        MallHost.run(500);
        // Only the first ad's title and text are shown.
        assertEquals("广告 1\n信息流广告的文字 1\n", screen(activity));
        activity.findViewById(R.id.ad_container).performClick();
        // The click on the ad container is logged after onAdShow; the trailing spaces are part of
        // the logged messages.
        assertEquals("onNativeAdLoad,onAdShow ,onAdClicked ", logs("NativeAdActivity"));
    }

    /**
     * Builds the screen with the given id and "ext" set to "order-7", then runs it through create,
     * start and resume.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> screen, String codeId) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("channel_id", codeId).putExtra("ext", "order-7")).setup();
    }

    private static String screen(Activity activity) {
        return MallHost.visibleText(activity.getWindow().getDecorView());
    }

    /**
     * Joins every message logged under the tag with commas, in the order logged.
     */
    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining(","));
    }
}
