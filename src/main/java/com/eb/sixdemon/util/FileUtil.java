/*
 * Static helpers for images and files with no shared state. One renders a view into a PNG in the
 * public Pictures folder and asks the media scanner to index it. Another turns a content Uri into
 * a File by copying its bytes into the cache directory. The rest test a URL's ending for an image
 * type and download a bitmap over HTTP.
 */
package com.eb.sixdemon.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 图片保存、下载、Uri 转文件
 */
public class FileUtil {

    /**
     * 把 view 画成 PNG 存到相册目录，并通知媒体库
     */
    public static File savePic(Context context, View view) throws IOException {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sixdemon");
        // The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
        // below throws and the IOException reaches the caller.
        dir.mkdirs();
        // Named by millisecond timestamp, so two saves in the same millisecond share a name.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan request lets gallery apps pick up the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * content:// 的 Uri 复制到缓存目录后返回文件，file:// 直接返回
     */
    public static File uriToFile(Uri uri, Context context) {
        // A missing scheme is treated as a plain file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        String name = System.currentTimeMillis() + "";
        // Uses the provider's display name when one is returned, otherwise keeps the timestamp
        // name set above.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String display = cursor.getString(0);
                if (display != null) {
                    // getName strips any directory part, and the checks below reject empty, "."
                    // and "..", so the copy lands directly inside the cache directory.
                    display = new File(display).getName();
                    if (!display.isEmpty() && !display.equals(".") && !display.equals("..")) {
                        name = display;
                    }
                }
            }
        }
        // An existing cache file with the same name is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a copy failure the partial file is removed, and the same File object is still
            // returned, pointing at a path that no longer exists.
            file.delete();
        }
        return file;
    }

    /**
     * 图片地址：以 jpeg、jpg 或 png 结尾，不分大小写
     */
    public static boolean isImageUrl(String url) {
        // Locale.ROOT keeps lowercasing independent of the device language. Only the ending
        // counts: a.JPG passes, a.jpg?x=1 does not.
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.endsWith("jpeg") || lower.endsWith("jpg") || lower.endsWith("png");
    }

    /**
     * 下载图片（在子线程调用）。只解码 HTTP 200 的响应；其他响应码、IO 异常或无法解码的内容返回 null。
     * 6000 ms 只限制连接，不设读取超时。
     */
    public static Bitmap downloadBitmap(String urlStr) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            conn.connect();
            if (conn.getResponseCode() == 200) {
                try (InputStream is = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(is);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // disconnect runs in finally, so the connection is released after success, an
                // IOException, or a non-200 reply.
                conn.disconnect();
            }
        }
        return bitmap;
    }
}
