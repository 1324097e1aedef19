/*
 * Works like BaseActivity, but places the subclass layout inside a NestedScrollView so the whole
 * content scrolls under the header. onCreate installs the activity_base_main frame and finds the
 * header, scroll view and loading views in it. It then registers with EventBus and wires the
 * header clicks. The subclass then calls setContentView(int) to put its layout into the scroll
 * view; ButterKnife is bound and initData runs. The status-bar style comes from setUi and
 * setStateBarColor, and onDestroy unregisters from EventBus and AppManager.
 */
package com.eb.baselibrary.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.widget.SignView;

import org.greenrobot.eventbus.EventBus;

/**
 * 需要继承此类
 * 集成的方法需要调用 setContentView(layoutId)
 */

public abstract class BaseScrollActivity extends BaseToastActivity {


    /*ui显示状态*/
    protected final int TRANSPARENCYBAR = 0;
    /**
     * Codes for setStateBarUi; setUi returns one of them.
     */
    protected final int SETSTATUSBARCOLOR = 1;
    protected final int STATUSBARLIGHTMODE = 2;
    protected final int STATUSBARDARKMODE = 3;
    protected final int TRANSPARENCYBARLIGHT = 4;

    /**
     * Private here, so subclasses change the header only through the setters below; its height is
     * left as the layout defines it.
     */
    private RelativeLayout ll_header;
    private SignView signView;
    protected abstract void initData();
    protected abstract String setTitleText();
    private TextView tvTitle;

    private NestedScrollView scrollView;
    private TextView tvRight;


    public void logoutput(String tag, String content) {
        Log.e(tag, content);
    }


    /**
     * The base layout must be installed before the lookups. A subclass must call
     * setContentView(int) after super.onCreate, because that method adds to scrollView.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStateBarUi(setUi());
        // Calling super bypasses the override below, so the base frame becomes the window content.
        super.setContentView(R.layout.activity_base_main);

        ll_header = (RelativeLayout) findViewById(R.id.ll_header);

        signView = (SignView) findViewById(R.id.arrowView);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tvRight = (TextView) findViewById(R.id.tv_right);


        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        /*loading*/
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
        tvLoadingText = (TextView) findViewById(R.id.tvLoadingText);


        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initBaseView();
    }


    private void initBaseView() {

        // GONE removes the header from the layout entirely.
        ll_header.setVisibility(titleBarIsGone() ? View.GONE : View.VISIBLE);

        signView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });

        // A null title is shown as an empty string.
        tvTitle.setText(setTitleText()==null? "":setTitleText());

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
     * Default back behaviour finishes the activity.
     */
    public void onBackClick() {
        finish();
    }



    public View childView;


    /**
     * Call once per activity: a NestedScrollView accepts only one direct child and throws
     * IllegalStateException on a second addView.
     */
    public void setContentView(int layoutResID) {


        childView = getLayoutInflater().inflate(layoutResID, null);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(-1, -1);
        scrollView.addView(childView, parms);

        // Binding comes before initData, so bound views are ready inside it.
        ButterKnife.bind(this);
        initData();
    }




    /*--------------------------------加载框------------------------*/
    private LinearLayout loadingLayout;
    ProgressBar loadingProgressBar;
    TextView tvLoadingText;

    /**
     * Hides the spinner and shows the text; showLoadingLayout does not bring the spinner back.
     */
    public void setLoadingError(String text){
        loadingProgressBar.setVisibility(View.GONE);
        tvLoadingText.setText(text);
    }

    public void showLoadingLayout(){
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout(){
        loadingLayout.setVisibility(View.GONE);
    }



    /*-----------------------------------标题栏--------------------------------------------*/


    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }


    public abstract boolean titleBarIsGone();





/*--------------------------------------状态栏------------------------------------------------*/

    /**
     * 对状态栏进行修改
     * TRANSPARENCYBAR = 0;
     * SETSTATUSBARCOLOR = 1;
     * STATUSBARLIGHTMODE = 2;
     * STATUSBARDARKMODE = 3;
     * TRANSPARENCYBARLIGHT = 4;
     */
    public void setStateBarUi(int stateBarUi) {

        // Cases match the constants above. Any other value leaves the status bar unchanged.
        switch (stateBarUi) {

            case 0:
                StatusBarUtil.transparencyBar(this);
                break;
            case 1:
                // Passes a colour resource id from setStateBarColor.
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
        // Returns a colour resource id; override it together with setUi returning
        // SETSTATUSBARCOLOR.
        return R.color.color;
    }

    protected int setUi() {
        // The default style is code 4, the transparent light bar.
        return TRANSPARENCYBARLIGHT;
    }




    @Override
    public void onDestroy() {
        // Undoes the EventBus registration and the AppManager entry made in onCreate.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }

}
