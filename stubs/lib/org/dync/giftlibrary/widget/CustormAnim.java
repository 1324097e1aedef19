// Stand-in for the gift animation library in this project: slides a gift row in from the left.
package org.dync.giftlibrary.widget;

import android.view.View;

public class CustormAnim {
    public void startAnim(View giftView) {
        giftView.setTranslationX(-giftView.getResources().getDisplayMetrics().widthPixels / 2f);
        giftView.animate().translationX(0).setDuration(300).start();
    }
}
