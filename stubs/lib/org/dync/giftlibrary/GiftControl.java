// Stand-in for the gift animation library in this project: shows each gift as a text row (sender, gift, ×count) in the gift layout for about 3 seconds.
package org.dync.giftlibrary;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.dync.giftlibrary.widget.CustormAnim;
import org.dync.giftlibrary.widget.GiftModel;

public class GiftControl {
    private static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup giftLayout;
    private int maxGifts;
    private CustormAnim anim;

    public GiftControl(Activity activity) {
        this.activity = activity;
    }

    /** Up to maxGifts rows are shown at once; a new gift pushes out the oldest. */
    public GiftControl setGiftLayout(ViewGroup giftLayout, int maxGifts) {
        this.giftLayout = giftLayout;
        this.maxGifts = maxGifts;
        return this;
    }

    /** Rows always leave after their time here. */
    public GiftControl setHideMode(boolean hideMode) {
        return this;
    }

    public GiftControl setCustormAnim(CustormAnim anim) {
        this.anim = anim;
        return this;
    }

    public void loadGift(GiftModel gift) {
        if (giftLayout.getChildCount() >= maxGifts) giftLayout.removeViewAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        TextView row = new TextView(activity);
        row.setText(gift.getSendUserName() + " " + gift.getGiftName() + " ×" + gift.getGiftCount());
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(14);
        int pad = (int) (8 * density);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(20 * density);
        row.setBackground(background);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        giftLayout.addView(row, lp);
        if (anim != null) anim.startAnim(row);
        handler.postDelayed(() -> giftLayout.removeView(row), SHOW_MILLIS);
    }

    public void cleanAll() {
        handler.removeCallbacksAndMessages(null);
        if (giftLayout != null) giftLayout.removeAllViews();
    }
}
