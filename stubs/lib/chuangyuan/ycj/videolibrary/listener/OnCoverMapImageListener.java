// Stand-in for the yjPlay video library in this project: hands out the cover image view to fill.
package chuangyuan.ycj.videolibrary.listener;

import android.widget.ImageView;

public interface OnCoverMapImageListener {
    void onCoverMap(ImageView v);
}
