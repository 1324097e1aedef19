// Stand-in for the yjPlay video library in this project: the player's view, a cover image with a control bar (play/pause and fullscreen); no video is drawn.
package chuangyuan.ycj.videolibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.ExoPlayerViewListener;

public class VideoPlayerView extends FrameLayout implements ExoPlayerViewListener {
    private final ImageView previewImage;
    private final LinearLayout controller;
    private final TextView playButton;
    private final CheckBox fullscreen;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        controller = new LinearLayout(context);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        controller.setPadding(pad, 0, pad, 0);
        controller.setBackgroundColor(0x66000000);
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setPadding(0, pad, 0, pad);
        playButton.setText("播放");
        controller.addView(playButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fullscreen = new CheckBox(context);
        fullscreen.setTextColor(Color.WHITE);
        fullscreen.setText("全屏");
        fullscreen.setOnCheckedChangeListener((button, checked) -> {
            Activity activity = activity();
            if (activity != null) activity.setRequestedOrientation(checked
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        });
        controller.addView(fullscreen);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    public ExoPlayerViewListener getComponentListener() {
        return this;
    }

    @Override
    public void setUseController(boolean useController) {
        controller.setVisibility(useController ? VISIBLE : GONE);
    }

    /** The bar stays as setUseController left it. */
    @Override
    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    /** Fullscreen turns the screen instead of moving the view, so there is no temporary view. */
    public void showFullscreenTempView(int visibility) {
    }

    /** There is no back button on this view. */
    public void setShowBack(boolean showBack) {
    }

    /** The view keeps the size its parent gives it. */
    public void setWGh(boolean wGh) {
    }

    /** A check box: checked means fullscreen (landscape). */
    public View getExoFullscreen() {
        return fullscreen;
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    public TextView getPlayButton() {
        return playButton;
    }
}
