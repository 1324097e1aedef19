/*
 * Shows a fixed success screen with a visible title bar. launch starts it with no extras, and the
 * back text view just finishes it, so the screen below it in the task shows again.
 */
package com.eb.sixdemon.view.index.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;

/**
 * 发布成功页：心得发布后打开，提示发布成功，点“返回”回到之前的页面。
 */
public class PublishSuccessActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PublishSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_success);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "发布成功";
    }

    @Override
    protected void initData() {
        // Nothing is fetched here, so the base activity's loading layout is hidden straight away.
        hideLoadingLayout();
        // tvBack must exist in activity_publish_success, or findViewById returns null and this
        // line throws.
        findViewById(R.id.tvBack).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }
}
