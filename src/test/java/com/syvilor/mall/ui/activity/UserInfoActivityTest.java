/*
 * Drives the user profile screen for a logged-in user against the local server: renaming through a
 * dialog, picking and cropping a head image, and logging out. setUp starts the server and logs in
 * before the activity is built, so the screen is created for that user. The rename and image tests
 * check that the change reaches three places: the visible view, the stored preferences (read
 * through stored) and the server's own user record (read through serverUser). The logout test
 * checks only the cleared preferences and the move to the login screen.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.weight.SelectPhotoCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private UserInfoActivity activity;

    @Before
    public void setUp() {
        MallHost.server();
        MallHost.freshTaps();
        MallHost.logIn("13900000041");
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /**
     * Returns null when the key is absent, and the logout test relies on that to prove a key was
     * removed.
     */
    private static String stored(String key) {
        return PreferenceUtils.getPrefString(BaseApplication.getContext(), key, null);
    }

    /**
     * Asks the server, not the app, for the current user, so an assertion on it proves the change
     * was actually sent; the empty body carries no user fields.
     */
    private static JSONObject serverUser() {
        return JSON.parseObject(MallHost.post("/3699MallLogin/user/userDetails", "{}")).getJSONObject("data");
    }

    @Test
    public void nicknameIsChangedOnTheServerShownAndStored() {
        activity.findViewById(R.id.ll_updateName).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("小积分");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MallHost.run(1000);
        assertEquals("小积分", ((TextView) activity.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("小积分", stored(Constants.USER_NAME));
        assertEquals("小积分", serverUser().getString("nickname"));
    }

    /**
     * Native graphics mode lets createBitmap, eraseColor and compress produce a real PNG that the
     * crop screen can decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headImageIsPickedCroppedUploadedAndStored() throws Exception {
        // All three permissions are granted up front so the click goes straight to the crop screen
        // instead of to a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.rl_updateHeadImg).performClick();
        Activity crop = MallHost.startNext(activity);
        assertTrue(crop instanceof SelectPhotoCropActivity);

        // The gallery answers with a 200x100 red picture.
        File picked = new File(activity.getCacheDir(), "gallery.png");
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result hands back a file Uri for the PNG written to the cache dir, the way a
        // gallery answers ACTION_PICK.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop screen must finish as soon as it gets the result; the 2000 ms run that follows
        // leaves time for the upload before the stored URL is read.
        assertTrue(crop.isFinishing());
        MallHost.run(2000);

        String url = stored(Constants.USER_HEAD_IMG);
        // The stored URL doubles as the assertion message, so a failure shows the value that was
        // actually stored.
        assertTrue(url, url.startsWith(MallHost.server().baseUrl() + "/upload/"));
        assertEquals(url, serverUser().getString("headImgUrl"));
    }

    @Test
    public void logoutClearsTheStoredUserAndOpensLogin() {
        activity.findViewById(R.id.tv_logout).performClick();
        assertEquals(null, stored(Constants.TOKEN));
        assertEquals(null, stored(Constants.PLAYERID));
        // getPrefBoolean defaults to false, so this passes whether the flag was removed or set to
        // false.
        assertTrue(!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false));
        assertEquals(PhoneLogOnActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
