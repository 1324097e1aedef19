/*
 * Encodes a URL as a square QR code 200 dp on a side and shows it in an ImageView, turning each
 * point of the bit matrix into a black or white pixel.
 */
package com.eb.sixdemon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.eb.baselibrary.util.DisplayUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码
 */
public class QrCodeUtil {

    /**
     * 把 url 生成二维码显示到 ImageView 上
     */
    public static void createQRcodeImage(Context context, ImageView imageView, String url) {
        int size = DisplayUtil.dip2px(context, 200);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text encode; a margin of 1 keeps a thinner quiet zone than the
        // default.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are row-major: point (x, y) sits at index y * size + x, matching setPixels
            // with stride size.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On failure the ImageView keeps its previous image.
            e.printStackTrace();
        }
    }
}
