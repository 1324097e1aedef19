// Stand-in for PictureSelector 2.x in this project: opens the system gallery, camera or viewer and turns their results into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The request whose result arrives next; obtainMultipleResult reads its settings. */
    static PictureSelectionModel pending;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The system viewer shows the preview, so the theme is not used. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** Opens the item at position in whatever app views its Uri (a browser for http addresses). */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(medias.get(position).getPath()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * The gallery answers with the earlier selection (selectionMedia) followed by the new picks,
     * at most maxSelectNum items; the camera answers with the new photo.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = pending;
        if (request == null) return result;
        if (request.cameraUri != null) {
            result.add(request.toMedia(request.cameraUri));
            return result;
        }
        if (request.selected != null) result.addAll(request.selected);
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) result.add(request.toMedia(clip.getItemAt(i).getUri()));
        } else if (data != null && data.getData() != null) {
            result.add(request.toMedia(data.getData()));
        }
        while (result.size() > request.maxSelectNum) result.remove(result.size() - 1);
        return result;
    }
}
