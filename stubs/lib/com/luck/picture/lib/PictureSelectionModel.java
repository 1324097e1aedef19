// Stand-in for PictureSelector 2.x in this project: the request builder; forResult starts the system picker or camera. Cropping, grid and preview settings have no system counterpart and are not used.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;

public class PictureSelectionModel {
    private static final int MAX_SIDE = 1920;
    private final Activity activity;
    private final Context app;
    private final int mimeType;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    /**
     * The system picker is not given this limit, so the user may pick more and
     * obtainMultipleResult drops the extra items; the library's own grid stops selection at this
     * count.
     */
    int maxSelectNum = 9;
    List<LocalMedia> selected;
    Uri cameraUri;
    private boolean compress;
    private String compressSavePath;
    private String suffix = ".jpg";

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.app = activity.getApplicationContext();
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selected = selectionMedia;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        compressSavePath = path;
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) { return this; }

    public PictureSelectionModel imageSpanCount(int n) { return this; }

    public PictureSelectionModel previewImage(boolean b) { return this; }

    public PictureSelectionModel previewVideo(boolean b) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }

    public PictureSelectionModel isCamera(boolean b) { return this; }

    /**
     * The library uses this suffix for camera shots; here it sets only the format of compressed
     * copies, and camera shots are always JPEG.
     */
    public PictureSelectionModel imageFormat(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean b) { return this; }

    public PictureSelectionModel sizeMultiplier(float f) { return this; }

    public PictureSelectionModel setOutputCameraPath(String path) { return this; }

    /**
     * Ignored: no crop screen opens, so getCutPath stays null, unlike the library, which crops
     * with uCrop when this is true.
     */
    public PictureSelectionModel enableCrop(boolean b) { return this; }

    public PictureSelectionModel glideOverride(int w, int h) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel hideBottomControls(boolean b) { return this; }

    public PictureSelectionModel isGif(boolean b) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }

    public PictureSelectionModel showCropFrame(boolean b) { return this; }

    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    public PictureSelectionModel openClickSound(boolean b) { return this; }

    public PictureSelectionModel previewEggs(boolean b) { return this; }

    public PictureSelectionModel cropCompressQuality(int q) { return this; }

    /**
     * Ignored: every image is compressed, whereas the library leaves images under this size in
     * kilobytes uncompressed.
     */
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public PictureSelectionModel cropWH(int w, int h) { return this; }

    public PictureSelectionModel rotateEnabled(boolean b) { return this; }

    public PictureSelectionModel scaleEnabled(boolean b) { return this; }

    public PictureSelectionModel videoQuality(int q) { return this; }

    public PictureSelectionModel videoMaxSecond(int s) { return this; }

    public PictureSelectionModel videoMinSecond(int s) { return this; }

    public PictureSelectionModel recordVideoSecond(int s) { return this; }

    public PictureSelectionModel isDragFrame(boolean b) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }

    public PictureSelectionModel synOrAsy(boolean b) { return this; }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
            if (mimeType == PictureMimeType.ofAll()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
        }
        PictureSelector.pending = this;
        activity.startActivityForResult(intent, requestCode);
    }

    LocalMedia toMedia(Uri uri) {
        boolean file = "file".equals(uri.getScheme());
        String type = file ? URLConnection.guessContentTypeFromName(uri.getPath()) : app.getContentResolver().getType(uri);
        LocalMedia media = new LocalMedia();
        // A content Uri is kept as its string, where the library gives a file path.
        media.setPath(file ? uri.getPath() : uri.toString());
        media.setPictureType(type != null ? type : "image/jpeg");
        if (compress && media.getPictureType().startsWith("image")) {
            File out = compressImage(uri);
            if (out != null) {
                media.setCompressPath(out.getPath());
                media.setCompressed(true);
            }
        }
        return media;
    }

    /** Writes a copy in the asked format (suffix), scaled down by powers of two until its longer side is at most MAX_SIDE. */
    private File compressImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            File dir = compressSavePath == null ? app.getCacheDir() : new File(compressSavePath);
            if (!dir.isDirectory() && !dir.mkdirs() || !dir.canWrite()) dir = app.getCacheDir();
            File out = new File(dir, System.nanoTime() + suffix);
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(".png".equalsIgnoreCase(suffix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, os);
            }
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}
