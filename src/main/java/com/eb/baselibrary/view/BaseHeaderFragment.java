/*
 * Builds a shared frame for fragments: a header bar with a back arrow and title, a content area
 * and a loading overlay, with data loaded lazily. onCreateView inflates the frame once, sizes the
 * header, wires the back arrow, adds the setLayoutId layout below the header, sets the title and
 * calls isCanLoadData. setUserVisibleHint repeats that check. The first time the fragment is
 * initialized and visible, initUi binds ButterKnife, registers with EventBus and calls initData,
 * then clears both flags. Loading-layout, progress-dialog, network and toast helpers work on the
 * same views and host activity.
 */
package com.eb.baselibrary.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseHeaderFragment extends Fragment {

    private View view;
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected final String TAG = "LazyLoadFragment";
    protected abstract String setTitleText();
    public RelativeLayout ll_header;
    private RelativeLayout baseRoot;
    private View loadingLayout;
    private View arrowView;
    private View loadingProgressBar;
    private TextView tvLoadingText;
    private TextView tvTitle;

    public void logoutput(String tag, String content) {
        Log.e(tag, content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The frame is built only on the first call; later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_base, container, false);

            ll_header = (RelativeLayout) view.findViewById(R.id.ll_header);//头部布局
            int hight = DisplayUtil.getStatusBarHeightII(getActivity().getApplicationContext());
            // The header is 44dp in pixels plus the status-bar height, as in BaseActivity.
            // getActivity() must be non-null here.
            ll_header.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtil.dip2px(getActivity().getApplicationContext(),44f)+hight));

            tvTitle = (TextView) view.findViewById(R.id.tv_title);//标题
            tvTitle = (TextView) view.findViewById(R.id.tv_title);//标题
            arrowView = view.findViewById(R.id.arrowView);//返回键点击
            arrowView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    onBackClick();
                }
            });

            // The loading views come from fragment_base itself, so the loading helpers work as
            // soon as the frame is built.
            loadingLayout = view.findViewById(R.id.loadingLayout);
            loadingProgressBar = view.findViewById(R.id.loadingProgressBar);
            tvLoadingText = (TextView) view.findViewById(R.id.tvLoadingText);

            baseRoot = (RelativeLayout) view.findViewById(R.id.baseRoot);//基本视图区域

            // A layout id of 0 adds no content, leaving only the header and the loading layout.
            // setLayoutId is called once for the check and again to inflate.
            if (setLayoutId() != 0) {
                View childView = getLayoutInflater().inflate(setLayoutId(), null);
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(-1, -1);
                // Placed below the view with id ll_header and fills the rest of baseRoot.
                parms.addRule(RelativeLayout.BELOW, R.id.ll_header);
                baseRoot.addView(childView, parms);
            }


            // The title is set before the lazy load, so a title set through setTitleText(String)
            // inside initData() stays.
            isInit = true;

            // A null title is shown as an empty string.
            tvTitle.setText(setTitleText()==null ? "" :setTitleText());
            /**初始化的时候去加载数据**/
            isCanLoadData();

        }

        return view;
    }


    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and shows the text; showLoadingLayout does not bring the spinner back.
     */
    public void setLoadingError(String text) {
        loadingProgressBar.setVisibility(View.GONE);
        tvLoadingText.setText(text);
    }

    protected void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void showBackView() {
        arrowView.setVisibility(View.VISIBLE);
    }

    public void hideBackView() {
        arrowView.setVisibility(View.GONE);
    }

    /**
     * Finishes the whole host activity, not just this fragment. The fragment must be attached.
     */
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: 销毁了");
        super.onDestroy();
        // Resetting the flags keeps a late setUserVisibleHint from running initUi on a destroyed
        // fragment.
        isInit = false;
        isLoad = false;
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 视图是否可见的判断
     *
     * @param isVisibleToUser
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Same rule as BaseFragment: initUi runs only when isInit is set and the user-visible hint is
     * true. It therefore runs on creation for a visible fragment, or later when the hint turns
     * true.
     */
    public void isCanLoadData() {

        if (isInit) {
            if (getUserVisibleHint()) {
                isLoad = true;
                initUi();
            } else {
                if (isLoad) {
                    stopLoad();
                }
            }
        }

    }


    protected abstract int setLayoutId();

    protected abstract void initData();


    /**
     * Unlike BaseFragment, EventBus registration happens here. MessageEvents posted before the
     * fragment first becomes visible are not delivered.
     */
    private void initUi() {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        isLoad = false;
        // Clearing isInit keeps initUi, and the registration in it, to a single run per fragment
        // instance.
        isInit = false;
    }

    private void stopLoad() {

    }


    SweetAlertDialog loadingDialog;

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        // Does nothing when the host activity is gone or detached; the dialog is created once and
        // reused.
        if (isActivityFinish()) return;
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(getContext());
        }

        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 检查activity是否销毁
     */
    public boolean isActivityFinish() {
        // A null activity counts as finished. isDestroyed is checked only on API 17 and up, where
        // it exists.
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return getActivity().isFinishing() || getActivity().isDestroyed();
            } else {
                return getActivity().isFinishing();
            }
        }
        return true;
    }


    /*-------------------------------判断网络的情况--------------------------------*/

    /**
     * is network online
     */
    public boolean isOnline() {
        // When offline, shows a toast and returns false.
        if (!NetWorkUtil.isOnline(getContext())) {
            showErrorToast("未连接到网络");
            return false;
        }
        return true;
    }
    /**
     * 错误提示语
     */
    public void showErrorToast(String content) {

        // Null or empty text is ignored, and the fragment must be attached. The two toast methods
        // below behave the same way.
        if (!TextUtils.isEmpty(content)) ToastUtils.getInstanse().showText(getActivity().getApplicationContext(), content);

    }
    public void showSuccessToast(String content) {
        if (!TextUtils.isEmpty(content)) ToastUtils.getInstanse().showText(getActivity().getApplicationContext(), content);
    }
    public void showTipToast(String content) {
        if (!TextUtils.isEmpty(content)) ToastUtils.getInstanse().showText(getActivity().getApplicationContext(), content);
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

    public void handlerEventMessage(MessageEvent messageEvent) {

    }


}
