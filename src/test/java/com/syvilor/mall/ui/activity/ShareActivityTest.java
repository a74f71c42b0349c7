/*
 * Tests the share screen. While logged in, the QR image decodes to the invite link built from the
 * server base URL and the member id. The copy button puts that link on the clipboard, and with
 * storage permission the save button writes one picture. When logged out the QR drawable holds no
 * bitmap. Saving without permission requests Constants.saomaParams and writes nothing.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvilor.mall.R;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void startServer() {
        MallHost.server();
    }

    @Test
    public void inviteLinkIsShownAsQrCopiedAndTheScreenSaved() throws Exception {
        String id = MallHost.logIn("13800000001").getId();
        // The expected link is the server base URL plus /invite?memId= and the logged-in member's
        // id.
        String link = MallHost.server().baseUrl() + "/invite?memId=" + id;
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        MallHost.run(1000);
        assertEquals(link, decode(((ImageView) activity.findViewById(R.id.qrcImg))));

        activity.findViewById(R.id.copyEdit).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，快去分享吧", ShadowToast.getTextOfLatestToast());

        // Permissions are granted only before saving; copying needs none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.saomaParams);
        activity.findViewById(R.id.saveEdit).performClick();
        assertEquals("保存成功，快去分享吧", ShadowToast.getTextOfLatestToast());
        File[] saved = pictures().listFiles();
        // Exactly one non-empty file is expected in the public pictures directory.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void savingAsksForStorageFirstAndLoggedOutGetsNoLink() {
        // The login flag is set to false rather than removed, so the screen sees a logged-out
        // user.
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), Constants.ISLOGON, false);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        MallHost.run(1000);
        // A drawable is present, but it holds no bitmap when there is no link to encode.
        assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrcImg)).getDrawable()).getBitmap());

        activity.findViewById(R.id.saveEdit).performClick();
        assertArrayEquals(Constants.saomaParams, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // listFiles returns null when the directory does not exist, so both null and empty mean
        // nothing was saved.
        assertTrue(pictures().listFiles() == null || pictures().listFiles().length == 0);
    }

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Copies the bitmap's ARGB pixels row by row so ZXing can binarise and decode them.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
