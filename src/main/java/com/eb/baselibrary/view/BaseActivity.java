/*
 * Wraps each subclass screen in a shared frame: a header bar with a back arrow, a title and
 * right-hand text, a content area, and a loading overlay. onCreate installs the frame, sizes the
 * header, registers with EventBus and wires the header clicks. The subclass then calls
 * setContentView(int), which puts its layout below the header, stacks the loading layout over it,
 * binds ButterKnife and runs initData. Subclasses supply initData, setTitleText and
 * titleBarIsGone, and may override setUi or setStateBarColor to pick the status-bar style.
 * onDestroy undoes the static, EventBus and AppManager registrations.
 */
package com.eb.baselibrary.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.widget.SignView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * use:需要继承此类
 * 集成的方法需要调用 setContentView(layoutId)
 */

public abstract class BaseActivity extends BaseToastActivity {


    /*ui显示状态*/
    protected final int TRANSPARENCYBAR = 0;
    /**
     * Codes for setStateBarUi; each selects one case of its switch, and setUi returns one of them.
     */
    protected final int SETSTATUSBARCOLOR = 1;
    protected final int STATUSBARLIGHTMODE = 2;
    protected final int STATUSBARDARKMODE = 3;
    protected final int TRANSPARENCYBARLIGHT = 4;

    /**
     * Public so subclasses can restyle the header or replace its content through setTitleBarView.
     */
    public RelativeLayout ll_header;
    private SignView signView;
    protected abstract void initData();
    protected abstract String setTitleText();
    private TextView tvTitle;
    private RelativeLayout rlRoot;
    private View view;
    private TextView tvRight;

    /**
     * Holds the BaseActivity whose onCreate or onResume ran most recently. Each new one replaces
     * it, and it is cleared when that activity is destroyed.
     */
    private static BaseActivity instance;
    //存储当前Activity
    public static BaseActivity getInstance() {
        // Returns null before any BaseActivity is created, and after the tracked one is destroyed
        // until another resumes.
        return instance;
    }

    /**
     * Logs at error level whatever the content is.
     */
    public void logoutput(String tag, String content) {
        Log.e(tag, content);
    }


    /**
     * findViewById only works here after the base layout is installed. A subclass must call
     * setContentView(int) only after super.onCreate returns, because that override adds views to
     * rlRoot, which is looked up here.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Paired with finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStateBarUi(setUi());
        // Calling super bypasses the setContentView(int) override below, so the base frame becomes
        // the window content instead of being nested in rlRoot.
        super.setContentView(R.layout.activity_base_noscroll_main);

        ll_header = (RelativeLayout) findViewById(R.id.ll_header);
        int hight = DisplayUtil.getStatusBarHeightII(getApplicationContext());
        // The height is 44dp in pixels plus the status-bar height, so the header also covers the
        // area under a transparent status bar. For example, if dip2px gives 132 px and the bar is
        // 72 px, the header is 204 px tall. -1 is MATCH_PARENT for the width.
        ll_header.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtil.dip2px(getApplicationContext(), 44f) + hight));

        signView = (SignView) findViewById(R.id.arrowView);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tvRight = (TextView) findViewById(R.id.tv_right);
        rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
        view = (View) findViewById(R.id.view);
        // EventBus throws if the same subscriber registers twice, so it checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initBaseView calls the abstract titleBarIsGone and setTitleText. Subclass fields that
        // are set in the subclass's own onCreate after super are not yet assigned at that point.
        initBaseView();
    }


    private void initBaseView() {

        ll_header.setVisibility(titleBarIsGone() ? View.GONE : View.VISIBLE);

        signView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });

        // A null title is shown as an empty string. setTitleText is called once for the check and
        // once for the value.
        tvTitle.setText(setTitleText() == null ? "" : setTitleText());

        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onRightClick();
            }
        });

    }

    /**
     * No-op hook for taps on the right-hand text; subclasses override it.
     */
    public void onRightClick() {

    }

    /**
     * Default back behaviour finishes the activity; subclasses can override it.
     */
    public void onBackClick() {
        finish();
    }


    /*------------隐藏加载布局-----*/
    private View loadingLayout;
    public ProgressBar loadingProgressBar;
    public TextView tvLoadingText;

    public View childView;

    /**
     * Each call adds one more content view and one more loading layout to rlRoot and removes
     * nothing. initData runs after ButterKnife.bind, so bound views can be used inside it.
     */
    public void setContentView(int layoutResID) {

        //加载基本内容布局
        childView = getLayoutInflater().inflate(layoutResID, null);
        // The same params are reused for the loading layout. Both fill rlRoot below the header,
        // and the loading layout is added last, so it draws on top of the content.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(-1, -1);
        parms.addRule(RelativeLayout.BELOW, R.id.ll_header);
        rlRoot.addView(childView, parms);

        /*加载布局*/
        loadingLayout = getLayoutInflater().inflate(R.layout.layout_loading, null);
        // These fields stay null until setContentView(int) runs, so the loading helpers below need
        // it called first.
        loadingProgressBar = (ProgressBar) loadingLayout.findViewById(R.id.loadingProgressBar);
        tvLoadingText = (TextView) loadingLayout.findViewById(R.id.tvLoadingText);

        parms.addRule(RelativeLayout.BELOW, R.id.ll_header);
        rlRoot.addView(loadingLayout, parms);

        ButterKnife.bind(this);
        initData();
    }


    /*-----------------------------------标题栏--------------------------------------------*/

    //隐藏返回键
    public void hideBackView() {
        signView.setVisibility(View.GONE);
    }


    /**
     * Requires setContentView(int) to have run, since loadingLayout is null until then.
     */
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and shows the text while the loading layout stays visible;
     * showLoadingLayout does not bring the spinner back.
     */
    public void setLoadingError(String text){
        loadingProgressBar.setVisibility(View.GONE);
        tvLoadingText.setText(text);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * 移动去更改标题
     */
    public void movingSetTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Removes every header child, including the back arrow, title and right text. The fields still
     * point to those detached views, so the title and right-text setters then change views that
     * are no longer shown.
     */
    public void setTitleBarView(View view) {
        ll_header.removeAllViews();
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(-1, -1);
        ll_header.addView(view, parms);
    }

    protected void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public abstract boolean titleBarIsGone();

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBackColor(int color) {
        signView.setColor(color);
    }

    public void setBarBackgroundColor(int color) {
        ll_header.setBackgroundColor(color);
    }

    public void setLineViwGone() {
        view.setVisibility(View.GONE);
    }

    /**
     * 对状态栏进行修改
     * TRANSPARENCYBAR = 0;
     * SETSTATUSBARCOLOR = 1;
     * STATUSBARLIGHTMODE = 2;
     * STATUSBARDARKMODE = 3;
     * TRANSPARENCYBARLIGHT = 4;
     */
    public void setStateBarUi(int stateBarUi) {

        // Cases match the constants above. Any other value leaves the status bar as it is.
        switch (stateBarUi) {

            case 0:
                StatusBarUtil.transparencyBar(this);
                break;
            case 1:
                // Passes the value from setStateBarColor, a colour resource id, unchanged.
                StatusBarUtil.setStatusBarColor(this, setStateBarColor());
                break;
            case 2:
                StatusBarUtil.statusBarLightMode(this, StatusBarUtil.androidSystem(this));
                break;
            case 3:
                StatusBarUtil.statusBarDarkMode(this, StatusBarUtil.androidSystem(this));
                break;
            case 4:
                StatusBarUtil.transparencyBarLight(this);
                break;
            default:
                new RuntimeException("The status bar does not change.");
                break;
        }

    }

    /**
     * 此方法用来从新自定义状态栏颜色
     *
     * @return
     */
    protected int setStateBarColor() {
        // Returns a colour resource id, not an ARGB value.
        return R.color.color;
    }

    protected int setUi() {
        // The default style is code 4, the transparent light bar.
        return TRANSPARENCYBARLIGHT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so that after returning from another activity, instance points to
        // the one in front.
        instance = this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here. Otherwise destroying an older activity would wipe
        // a newer one's entry.
        if (instance == this) {
            instance = null;
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }




    /**
     * 接收包的动作
     * 订阅者将在主线程中接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

        // Must stay public and annotated for EventBus to find it. Subclasses override
        // handlerEventMessage instead.
        handlerEventMessage(messageEvent);
    }

    /**
     * Empty default; subclasses override it to react to events.
     */
    public void handlerEventMessage(MessageEvent messageEvent) {

    }
}
