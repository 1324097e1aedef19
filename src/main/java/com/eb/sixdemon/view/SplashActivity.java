/*
 * Shows the launch screen and then opens MainActivity, with a first-run consent dialog when
 * needed. When the "isFirsted" preference reads true, onCreate queues a 3-second message on
 * myHandler. Otherwise it shows a dialog that cannot be dismissed by outside touch or back. Either
 * of its two buttons saves the flag, closes the dialog and queues the same message. MyHandler
 * turns message 0 into setGuide, which calls skip to open MainActivity and finish. onDestroy
 * clears the handler's pending messages and any showing dialog, so neither outlives the activity.
 */
package com.eb.sixdemon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eb.baselibrary.adapter.ViewPagerByViewAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.widget.TextViewSpace;
import com.eb.sixdemon.R;
import com.eb.sixdemon.view.rule.RuleActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Created with the activity, so the handler binds to the thread that builds this activity and
     * runs handleMessage there; it is shared by onCreate, the dialog buttons and onDestroy.
     */
    MyHandler myHandler = new MyHandler(this);

    /**
     * Kept only so onDestroy can dismiss the dialog if the activity is destroyed while it is still
     * showing.
     */
    private Dialog questionDialog;

    /**
     * Starts the splash screen from any context; the activity needs no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        //导航栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Window attributes are read, changed and written back, because editing the returned
        // params alone does not update the window until setAttributes is called.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        //隐藏导航栏
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);

        // A true value means a dialog button was tapped on an earlier run, so no consent dialog is
        // needed.
        if (PreferenceManager.getInstance().spLoadBoolean("isFirsted")) {

            // The delay is 3 * 1000 = 3000 ms, and the message code 0 is the only case MyHandler
            // acts on.
            myHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        } else {
            showQuestionDialog();
            // The flag is saved when a dialog button is tapped. Any later launch after that
            // therefore goes straight to the timer.
        }
    }

    /**
     * Builds the full-width consent dialog; the shown code calls it only from onCreate when the
     * flag reads false.
     */
    private void showQuestionDialog() {
        // Stored in a final local so the anonymous click listeners below can dismiss it.
        final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
        questionDialog = dialog;
        View view = View.inflate(this, R.layout.dialog_first_tip, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before the timer starts, so even if the app is killed during
                // the 3-second wait, the next launch skips the dialog.
                PreferenceManager.getInstance().spSaveBoolean("isFirsted", true);
                dialog.dismiss();
                myHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.getInstance().spSaveBoolean("isFirsted", true);
                dialog.dismiss();
                myHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            }
        });

        view.findViewById(R.id.tv_yonghu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens RuleActivity with argument 2 on top of the splash; the dialog stays shown,
                // so coming back returns the user to it.
                RuleActivity.launch(SplashActivity.this, 2);
            }
        });

        view.findViewById(R.id.tv_yinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the link above but passes 8, again leaving the dialog open underneath.
                RuleActivity.launch(SplashActivity.this, 8);
            }
        });

        // With both cancel paths disabled, tapping tv_cancel or tv_confirm is the only way to
        // close the dialog, and both save the flag and start the timer.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // The window's width and padding are changed after show(), and clearing the decor view
        // padding lets MATCH_PARENT span the full screen width.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

    }

    //跳转
    public void skip() {
        // finish() removes the splash from the back stack, so back from MainActivity does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Entry point for the handler's timer message; it only delegates to skip.
     */
    public void setGuide() {
        skip();
    }


    private void initViewPage() {

        final ViewPager viewPager = findViewById(R.id.viewPager);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 4; i++) {

            ViewPager.LayoutParams layRlp = new ViewPager.LayoutParams();
            layRlp.width = ViewPager.LayoutParams.MATCH_PARENT;
            layRlp.height = ViewPager.LayoutParams.MATCH_PARENT;

            final RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setLayoutParams(layRlp);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));

            final ImageView img = new ImageView(this);
            relativeLayout.addView(img);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);

            //跳过
            if (i != 3) {
                TextViewSpace skip = new TextViewSpace(this);
                skip.setText("跳过");
                skip.setSpacing(2);
                skip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DisplayUtil.dip2px(getApplicationContext(), 13));
                skip.setGravity(Gravity.CENTER);
                skip.setBackgroundResource(R.drawable.bg_radiu2_stroke_main);
                skip.setTextColor(getResources().getColor(R.color.main_color_org));
                relativeLayout.addView(skip);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) skip.getLayoutParams();
                lp2.width = DisplayUtil.dip2px(getApplicationContext(), 50);
                lp2.height = DisplayUtil.dip2px(getApplicationContext(), 25);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp2.setMargins(0, DisplayUtil.dip2px(getApplicationContext(), 40), DisplayUtil.dip2px(getApplicationContext(), 20), 0);
                skip.setLayoutParams(lp2);

                skip.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        skip();
                    }
                });
            }

            switch (i) {
                //图片
                case 0:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 1:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 2:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 3:
                    img.setImageResource(R.mipmap.ic_launcher);

                    //跳转
                    TextViewSpace textView = new TextViewSpace(this);
                    textView.setText("马上体验");
                    textView.setSpacing(7);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), 20));
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.bg_radiu2_stroke_main);
                    textView.setTextColor(getResources().getColor(R.color.main_color_org));
                    relativeLayout.addView(textView);
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    lp1.width = DisplayUtil.dip2px(getApplicationContext(), 150);
                    lp1.height = DisplayUtil.dip2px(getApplicationContext(), 47);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    lp1.setMargins(0, 0, 0, DisplayUtil.dip2px(getApplicationContext(), 40));

                    textView.setLayoutParams(lp1);

                    textView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            skip();
                        }
                    });

                    break;
            }
            views.add(relativeLayout);
        }

        ViewPagerByViewAdapter viewPagerByViewAdapter = new
                ViewPagerByViewAdapter(views, this);

        viewPager.setAdapter(viewPagerByViewAdapter);
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * 用静态变量，防止内存泄露
     */
    static class MyHandler extends Handler {
        /**
         * Only a weak reference is held, so a queued delayed message does not keep a finished
         * activity in memory.
         */
        WeakReference<Context> contextWeakReference;

        public MyHandler(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast holds because the shown code constructs MyHandler only with a
            // SplashActivity.
            SplashActivity splashActivity = (SplashActivity) contextWeakReference.get();
            switch (msg.what) {
                case 0:
                    // The reference is null once the activity has been garbage collected, and the
                    // message is then dropped.
                    if (splashActivity != null)
                        splashActivity.setGuide();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a timer queued in onCreate or by a dialog
        // button cannot start MainActivity after this activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity.
        if (questionDialog != null && questionDialog.isShowing()) {
            questionDialog.dismiss();
        }
    }

}
