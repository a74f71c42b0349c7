/*
 * Drives the task wall end to end under Robolectric. Setup logs a player in, stores an OAID,
 * clicks GameFragment's tile and keeps the launched TaskWallActivity, its DWebView, the
 * "_dsbridge" interface and the served page's TASK JSON. The tests then play the page's side by
 * calling bridge methods through call(), and check what native code evaluated back in the WebView,
 * toasts, started intents, the download database and the test server's log. Most tests run
 * pageLoads first, and reportsUntil turns the main looper while collecting the page's download
 * reports.
 */
package com.xyxcpl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.FragmentHost;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.ui.fragment.GameFragment;
import com.syvilor.mall.utils.PreferenceUtils;
import com.xyxcpl.sdk.view.TaskWallActivity;
import com.xyxcpl.sdk.view.WebViewWrapper;
import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import obrevio.download.AppDownloader;
import obrevio.download.DownloadDatabase;
import obrevio.entity.ThreadInfo;
import obrevio.helper.DownloadUtil;

/** The task wall as GameFragment's 聚趣赚 tile opens it; the test plays the page's script through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallTest {
    /**
     * The activity the tile started, as MallHost.startNext returned it.
     */
    private TaskWallActivity wall;
    private DWebView web;
    /**
     * The object the WebView registered under "_dsbridge"; the tests call it directly instead of
     * running the page's script.
     */
    private DWebView.InnerJavascriptInterface bridge;
    /**
     * The TASK object cut from the served page, sent back as the download argument and read for
     * its appUrl.
     */
    private JSONObject task;
    /**
     * The page's full HTML, also searched later for the RULES link.
     */
    private String html;

    @Before
    public void openFromTheTile() throws Exception {
        // FileProvider keeps the roots it read in a static; each test's app has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection must open it before the static map can be read and
        // cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The player id 10001 that the URL and page text show comes from this login.
        MallHost.logIn("13800000001");
        // Stored before the activity is built, so the wall's URL carries oaid=oaid-1.
        PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.OAID, "oaid-1");
        // FragmentHost reads the "fragment" extra to host GameFragment; setup() runs it to resumed
        // so the tile can be clicked.
        Activity tab = Robolectric.buildActivity(FragmentHost.class,
                new Intent().putExtra("fragment", GameFragment.class.getName())).setup().get();
        MallHost.freshTaps();
        tab.findViewById(R.id.jqzLayout).performClick();
        // The click only asks for an activity; startNext builds the next started one and hands it
        // back.
        wall = (TaskWallActivity) MallHost.startNext(tab);
        // The wall's content view holds a WebViewWrapper as its first child, and the DWebView sits
        // in that wrapper's webView field.
        web = ((WebViewWrapper) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).webView;
        bridge = (DWebView.InnerJavascriptInterface) shadow().getJavascriptInterface("_dsbridge");
        // Fetches the same URL the WebView loaded, so the test sees the HTML the server sent.
        try (InputStream in = new URL(shadow().getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The 11 skipped characters are the length of "var TASK = ", so the cut starts at the
        // object's opening brace.
        String var = html.substring(html.indexOf("var TASK = ") + 11);
        // The object ends where ", RULES = " begins, so this assumes TASK is declared just before
        // RULES.
        task = new JSONObject(var.substring(0, var.indexOf(", RULES = ")));
    }

    private ShadowWebView shadow() {
        // The cast to android.webkit.WebView selects the ShadowWebView overload of shadowOf.
        return shadowOf((android.webkit.WebView) web);
    }

    /** The page's dsBridge.call(method, data): data as the JSON the page's value turns into. */
    private String call(String method, Object data) {
        // Data goes in as raw text, so strings must already be JSON-quoted (hence JSONObject.quote
        // below); null becomes {"data":null}.
        return bridge.call(method, "{\"data\":" + data + "}");
    }

    /** The page's script on load: colour, screen, its task, the task's state, then dsinit. */
    private void pageLoads() {
        call("setColor", "{\"color\":\"#3F51B5\"}");
        call("keepScreenOn", null);
        call("addTask", "{\"appId\":\"jumpstar\",\"appUrl\":\"" + task.optString("appUrl") + "\"}");
        // Sent without call() so it can add "_dscbstub":"dscb0"; native code then answers by
        // evaluating dscb0(...), which the first test checks.
        bridge.call("getState", "{\"data\":{\"appUrl\":\"" + task.optString("appUrl") + "\"},\"_dscbstub\":\"dscb0\"}");
        // After dsinit, native code may send calls to the page.
        call("_dsb.dsinit", null);
        MallHost.run(100);
    }

    /** Runs the main looper until the page is told the state, collecting what it was told: [appId,state,done,total]. */
    private List<JSONArray> reportsUntil(int state) throws Exception {
        List<JSONArray> reports = new ArrayList<>();
        // Gives up after 1000 rounds of run(10) rather than hanging.
        for (int i = 0; i < 1000; i++) {
            MallHost.run(10);
            String js = shadow().getLastEvaluatedJavascript();
            if (js == null || !js.startsWith("window._handleMessageFromNative(")) continue;
            // 32 is the length of "window._handleMessageFromNative("; dropping it and the closing
            // parenthesis leaves an object whose "data" string holds the report array.
            JSONArray report = new JSONArray(new JSONObject(js.substring(32, js.length() - 1)).getString("data"));
            // The same evaluated script is read again on every round, so a report is kept only
            // when it differs from the last one kept.
            if (reports.isEmpty() || !reports.get(reports.size() - 1).toString().equals(report.toString())) reports.add(report);
            if (report.getInt(1) == state) return reports;
        }
        throw new AssertionError("state " + state + " never reported: " + reports);
    }

    private DownloadDatabase database() {
        return AppDownloader.getInstance().manager.database;
    }

    private List<ThreadInfo> threads(String appUrl) {
        // Holds the database's monitor during the query, so it cannot interleave with other code
        // locking the same object.
        synchronized (database()) {
            return database().queryThreadInfos(appUrl);
        }
    }

    @Test
    public void tileOpensTheLocalPageWithThePlayerAndThePageSetsItselfUp() {
        String url = shadow().getLastLoadedUrl();
        // The query carries the app id, key, logged-in player and stored OAID in that order.
        assertTrue(url, url.startsWith(MallHost.server().baseUrl() + "/taskwall/index.html?appId=YOUR_XYX_APP_ID&appKey=YOUR_XYX_APP_KEY&playerId=10001&oaid=oaid-1"));
        assertTrue(html.contains("玩家 10001 的任务"));
        assertEquals("跳跳星球", task.optString("appName"));
        pageLoads();
        // "#3F51B5" has no alpha, so the window colour comes out fully opaque as 0xFF3F51B5.
        assertEquals(0xFF3F51B5, wall.getWindow().getStatusBarColor());
        assertTrue((wall.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Before any download, getState answers code 0 with state 0 through the dscb0 stub.
        assertEquals("dscb0({\"code\":0,\"data\":0}.data);delete window.dscb0", shadow().getLastEvaluatedJavascript());
    }

    @Test
    public void downloadReportsProgressCompletesKeepsItsRecordAndOffersTheInstall() throws Exception {
        pageLoads();
        call("download", task);
        List<JSONArray> reports = reportsUntil(3);
        // Some report mid-way had state 2 and a byte count strictly between 0 and the file's 65536
        // bytes.
        assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.optInt(1) == 2 && r.optLong(2) > 0 && r.optLong(2) < 65536));
        assertEquals("[\"jumpstar\",3,65536,65536]", reports.get(reports.size() - 1).toString());
        Context context = wall.getApplicationContext();
        byte[] file = Files.readAllBytes(DownloadUtil.fileOf(context, task.optString("appUrl")).toPath());
        assertEquals(65536, file.length);
        // After completion the task record stays with its total, while line-by-line thread records
        // are cleared.
        assertEquals(65536, database().queryTaskInfo(task.optString("appUrl")).total);
        assertTrue(threads(task.optString("appUrl")).isEmpty());
        // A finished download starts an ACTION_VIEW intent typed as an APK package.
        Intent install = shadowOf(wall.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }

    @Test
    public void pausedDownloadKeepsItsPlaceAndResumesFromThereWithRange() throws Exception {
        pageLoads();
        String appUrl = task.optString("appUrl");
        call("download", task);
        reportsUntil(2);
        while (threads(appUrl).isEmpty()) MallHost.run(10);
        // Pausing only once thread records exist means there is a stored offset to resume from.
        call("pause", "{\"appId\":\"jumpstar\",\"appUrl\":\"" + appUrl + "\"}");
        MallHost.run(50);
        assertEquals("已暂停任务下载", ShadowToast.getTextOfLatestToast());
        // Polls up to 100 rounds of run(20) for state 5, the paused state this test expects.
        for (int i = 0; i < 100 && DownloadUtil.getState(appUrl) != 5; i++) MallHost.run(20);
        assertEquals(5, DownloadUtil.getState(appUrl));
        long kept = threads(appUrl).get(0).finished;
        assertTrue("kept " + kept, kept > 0 && kept < 65536);
        // Another 300 of looper time must not restart the paused download.
        MallHost.run(300);
        assertEquals(5, DownloadUtil.getState(appUrl));

        call("download", task);
        List<JSONArray> reports = reportsUntil(3);
        assertEquals("[\"jumpstar\",3,65536,65536]", reports.get(reports.size() - 1).toString());
        // The resumed request asks for a Range from the kept offset to 65535, the last byte of the
        // 65536-byte file.
        assertTrue(MallHost.server().log().contains("GET /taskwall/jumpstar.apk bytes=" + kept + "-65535"));
    }

    @Test
    public void pageToastsLaunchesTheGameOpensTheRulesAndCloses() {
        pageLoads();
        call("toast", "{\"msg\":\"开始下载跳跳星球\",\"duration\":0}");
        ComponentName game = new ComponentName("com.example.jumpstar", "com.example.jumpstar.Main");
        // Registers a launcher activity for the package so launchApp can resolve and start it.
        shadowOf(wall.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(wall.getPackageManager()).addIntentFilterForActivity(game, launcher);
        call("launchApp", JSONObject.quote("com.example.jumpstar"));
        MallHost.run(50);
        assertEquals("开始下载跳跳星球", ShadowToast.getTextOfLatestToast());
        assertEquals(game, shadowOf(wall.getApplication()).getNextStartedActivity().getComponent());
        // With this on, starting an intent nothing resolves throws, and the wall must survive that
        // for the weixin link.
        shadowOf(wall.getApplication()).checkActivities(true); // a link no installed app opens is let be
        call("openUrl", JSONObject.quote("weixin://dl/business"));
        MallHost.run(50);
        shadowOf(wall.getApplication()).checkActivities(false);
        // 9 skips "RULES = '"; the link ends at the first "';" in the page.
        String rules = html.substring(html.indexOf("RULES = '") + 9, html.indexOf("';"));
        call("openUrl", JSONObject.quote(rules));
        call("close", null);
        MallHost.run(50);
        // Next after the game launch is the rules browser intent, so the weixin link left no
        // started intent.
        Intent browser = shadowOf(wall.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(MallHost.server().baseUrl() + "/taskwall/rules.html", browser.getDataString());
        assertTrue(wall.isFinishing());
    }

    @Test
    public void nativeCallsWaitForDsinitAndThePagesAnswerReachesItsCallbackById() {
        List<Object> answers = new ArrayList<>();
        // Called before dsinit, so the call is held and nothing is evaluated yet.
        web.callHandler("onDownload", new Object[]{"jumpstar", 0, 0, 0}, answers::add);
        assertNull(shadow().getLastEvaluatedJavascript());
        call("_dsb.dsinit", null);
        MallHost.run(50);
        // After dsinit the held call goes out with callback id 1.
        assertTrue(shadow().getLastEvaluatedJavascript().contains("\"callbackId\":1"));
        // An answer with complete false reaches the callback and keeps it; complete true delivers
        // and drops it, so the third answer is ignored.
        call("_dsb.returnValue", "{\"id\":1,\"complete\":false,\"data\":\"shown\"}");
        call("_dsb.returnValue", "{\"id\":1,\"complete\":true,\"data\":\"done\"}");
        call("_dsb.returnValue", "{\"id\":1,\"complete\":true,\"data\":\"late\"}");
        MallHost.run(50);
        assertEquals(List.of("shown", "done"), answers);
        // A method with no handler answers code -1.
        assertEquals("{\"code\":-1}", call("noSuchMethod", null));
    }

    @Test
    public void badArgumentsAreRefusedMobileDataWaitsUnlessAllowedAndAFileFailingItsCheckIsDiscarded() throws Exception {
        pageLoads();
        // This download lacks the task's other fields, and the colour is unparseable; the two
        // calls give two toasts, the last 参数错误.
        call("download", "{\"appId\":\"jumpstar\",\"appUrl\":\"" + task.optString("appUrl") + "\"}");
        call("setColor", "{\"color\":\"blue-ish\"}");
        MallHost.run(50);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        task.put("nonWifiAutoDown", 0); // the host's network is mobile data
        // With nonWifiAutoDown 0 on mobile data, the download never starts and the state stays 0.
        call("download", task);
        MallHost.run(400);
        assertEquals(0, DownloadUtil.getState(task.optString("appUrl")));
        task.put("nonWifiAutoDown", 1);
        // With a fileUniqueVal set, the finished file is checked; the test expects state 4, the
        // file deleted, no thread records and no install started.
        task.put("fileUniqueVal", new JSONArray().put("00000000000000000000000000000000"));
        call("download", task);
        List<JSONArray> reports = reportsUntil(4);
        assertEquals(4, reports.get(reports.size() - 1).getInt(1));
        Context context = wall.getApplicationContext();
        assertFalse(DownloadUtil.fileOf(context, task.optString("appUrl")).exists());
        assertTrue(threads(task.optString("appUrl")).isEmpty());
        assertNull(shadowOf(wall.getApplication()).getNextStartedActivity());
    }
}
