/*
 * Lets the user pick an image and turns it into an oval-masked PNG of a requested size. The
 * caller's flag, background color resource and target size travel as intent extras. onCreate opens
 * the system picker, onActivityResult decodes the chosen image, and cropOval scales and clips it
 * into the cache directory. The saved path is posted on EventBus together with the flag, so the
 * requester can tell which request it answers. The activity finishes whether or not an image
 * arrives.
 */
package com.syvilor.mall.weight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.welvivex.photopicker.beans.SelectPhotoEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从相册选一张图，按给定宽高裁成椭圆并保存，结果以SelectPhotoEvent(EventBus)发出
 */
public class SelectPhotoCropActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    /**
     * No result comes back through startActivity; the answer arrives only as a SelectPhotoEvent
     * carrying the same flag.
     */
    public static void startAndCropOval(Activity activity, String flag, int colorRes, int width, int height) {
        Intent intent = new Intent(activity, SelectPhotoCropActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("color", colorRes);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The color extra is a resource id, and the default 0 is not a valid one, so callers must
        // always pass it.
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, getIntent().getIntExtra("color", 0)));
        // The picker opens only on a fresh start: after recreation the earlier pick request is
        // still pending, and a second picker would open.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without a Uri goes straight to
        // finish and posts no event.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                File file = cropOval(BitmapFactory.decodeStream(in));
                EventBus.getDefault().post(new SelectPhotoEvent(getIntent().getStringExtra("flag"), file.getPath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /** 居中铺满给定宽高，椭圆外透明，存为PNG */
    private File cropOval(Bitmap source) throws IOException {
        // Without size extras, the output keeps the source's own dimensions.
        int width = getIntent().getIntExtra("width", source.getWidth());
        int height = getIntent().getIntExtra("height", source.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path oval = new Path();
        oval.addOval(new RectF(0, 0, width, height), Path.Direction.CW);
        // Clipping before drawing leaves pixels outside the oval at the new bitmap's transparent
        // start value, and PNG keeps that alpha.
        canvas.clipPath(oval);
        // This is a center-crop scale: the larger ratio makes the image cover both dimensions. For
        // example, a 400x200 source into 100x100 gives max(0.25, 0.5) = 0.5, drawing it at
        // 200x100.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centers the scaled image. In that example the x offset is (100 - 200) / 2 = -50 and the
        // y offset is 0, trimming 50 pixels from each side.
        matrix.postTranslate((width - source.getWidth() * scale) / 2, (height - source.getHeight() * scale) / 2);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
