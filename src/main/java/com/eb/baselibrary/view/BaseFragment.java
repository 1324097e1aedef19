/*
 * Loads data lazily in fragments: the layout is inflated once, and initData runs the first time
 * the fragment is both created and visible to the user. onCreateView inflates the setLayoutId
 * layout, sets isInit, registers with EventBus and calls isCanLoadData. setUserVisibleHint repeats
 * the check when visibility changes, as happens inside a ViewPager. initUi binds ButterKnife, runs
 * initData and clears both flags, so loading happens once per fragment instance. It also provides
 * a shared progress dialog, a network check and toast helpers.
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

import butterknife.ButterKnife;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    /**
     * Cached root view; later onCreateView calls return it instead of inflating again.
     */
    private View view;
    /**
     * True from inflation until initUi runs; isCanLoadData acts only while it is set.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected final String TAG = "LazyLoadFragment";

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
        // The view is null only on the first call, so inflating, registering and the load check
        // happen once.
        if (view == null) {
            view = inflater.inflate(setLayoutId(), container, false);
            isInit = true;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            /**初始化的时候去加载数据**/
            isCanLoadData();
        }
        return view;
    }


    /**
     * 接收包的动作
     * 订阅者将在主线程中接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        handlerEventMessage(messageEvent);
    }

    public void handlerEventMessage(MessageEvent messageEvent) {
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: 销毁了");
        super.onDestroy();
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
     * For example, a fragment on a ViewPager page that is not showing gets hint false in
     * onCreateView, so nothing loads; when the page is selected, hint true calls initUi. A hint
     * that arrives before onCreateView finds isInit false and does nothing.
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


    /**
     * Layout resource inflated as the fragment's root view.
     */
    protected abstract int setLayoutId();

    protected abstract void initData();


    /**
     * ButterKnife binds to the cached view before initData, so bound fields are ready in it.
     */
    private void initUi() {
        ButterKnife.bind(this, view);
        initData();
        isLoad = false;
        // Clearing isInit stops later visibility changes from loading again.
        isInit = false;
    }

    private void stopLoad() {

    }


    /**
     * Created lazily on first show and reused after that.
     */
    SweetAlertDialog loadingDialog;

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        // Does nothing when the host activity is gone or the fragment is detached.
        if (isActivityFinish()) return;
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(getContext());
        }

        // Avoids showing the same dialog a second time.
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if the dialog was never created.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /*--------------------------------------判断activity是否销毁了------------------------------------------*/

    /**
     * 检查activity是否销毁
     */
    public boolean isActivityFinish() {
        // A detached fragment, with a null activity, counts as finished.
        if (getActivity() != null) {
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions
            // check isFinishing alone.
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
        // Null or empty text is ignored. The fragment must be attached, because getActivity() is
        // dereferenced. The success and tip toasts below behave the same way.
        if (!TextUtils.isEmpty(content)) ToastUtils.getInstanse().showText(getActivity().getApplicationContext(), content);
    }
    public void showSuccessToast(String content) {
        if (!TextUtils.isEmpty(content)) ToastUtils.getInstanse().showText(getActivity().getApplicationContext(), content);
    }
    public void showTipToast(String content) {
        if (!TextUtils.isEmpty(content)) ToastUtils.getInstanse().showText(getActivity().getApplicationContext(), content);
    }

}
