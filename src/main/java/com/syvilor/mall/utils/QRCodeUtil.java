/*
 * Renders a string as a QR code bitmap with ZXing. The content is encoded into a bit matrix of the
 * requested size, with the charset, error-correction level and quiet-zone margin passed as hints.
 * Each cell is then copied into an ARGB pixel array as one of the two given colors. Empty content
 * or an encoding failure returns null rather than throwing.
 */
package com.syvilor.mall.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing）
 */
public class QRCodeUtil {

    /**
     * @param content         二维码内容，为空时返回null
     * @param characterSet    字符集，如"UTF-8"
     * @param errorCorrection 容错级别 L/M/Q/H
     * @param margin          空白边距（模块数）
     * @param logoBitmap      中间的logo（未使用）
     * @param logoPercent     logo占二维码宽度的比例（未使用）
     * @param blackBitmap     用来代替黑色色块的图片（未使用）
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite,
                                            Bitmap logoBitmap, float logoPercent, Bitmap blackBitmap) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // QRCodeWriter returns a matrix at least width by height, so every (x, y) that the
            // loop below reads is within it.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The array is row-major: pixel (x, y) is at index y * width + x. For example, x=3, y=2 in
        // a 100-wide image is index 203. setPixels is given width as its row stride to match.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
