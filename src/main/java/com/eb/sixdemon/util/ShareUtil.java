/*
 * Shares a web page or a local image to WeChat chat or WeChat Moments through ShareSDK, and saves
 * a view as an image in the background. Each share method builds a Platform.ShareParams, picks a
 * platform and attaches a PlatformActionListener. It then calls share, and the listener passes
 * complete, error and cancel on to the caller's onShareCallBack. saveImg runs FileUtil.savePic on
 * an IO thread and reports on the main thread through the same callback, with the activity's
 * progress dialog shown in between. The share methods add no thread switch of their own, so their
 * callbacks run on whatever thread the platform uses.
 */
package com.eb.sixdemon.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.view.BaseToastActivity;
import com.eb.sixdemon.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ShareUtil {


    /**
     * 微信、微信朋友圈 分享网页
     */
    public static void share(String url, String img, String title, String content, int i, final onShareCallBack onShareCallBack) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        // With no image URL, the launcher icon is decoded from the current activity's resources,
        // so this path needs AppManager to have a current activity.
        if (TextUtils.isEmpty(img)) {
            sp.setImageData(BitmapFactory.decodeResource(AppManager.getAppManager().currentActivity().getResources(), R.mipmap.ic_launcher));
        } else {
            sp.setImageUrl(img);
        }
        sp.setUrl(url);
        // SHARE_WEBPAGE makes url the link that is shared, with title, text and image shown
        // alongside it.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform pf = null;
        // i picks the target: 1 is Moments and 2 is chat. Any other value leaves pf null, so
        // nothing is shared and onShareCallBack is never called.
        if (i == 1) {
            //微信朋友圈
            pf = ShareSDK.getPlatform(WechatMoments.NAME);
        } else if (i == 2) {
            //微信
            pf = ShareSDK.getPlatform(Wechat.NAME);
        }
        if (pf != null) {
            pf.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    onShareCallBack.onComplete();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // The error is logged in full, but only its message reaches the callback, and
                    // that message can be null.
                    Log.e("xing", "onError i = " + i);
                    Log.e("xing", "onError throwable = " + throwable.getMessage());
                    Log.e("xing", "onError throwable = " + throwable.toString());
                    onShareCallBack.onError(throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    onShareCallBack.onCancel();
                }
            });
            // The outcome comes back only through the listener set above, not from this call.
            pf.share(sp);
        }
    }


    /**
     * 微信 分享图片
     */
    public static void shareImgToWechat(List<String> path, final onShareCallBack onShareCallBack) {
        // Same flow as share, but with SHARE_IMAGE and a local file path instead of a web page.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setText("text");
        // Only the first path is sent. An empty list throws IndexOutOfBoundsException before
        // anything is shared or reported.
        sp.setImagePath(path.get(0));
        Platform pf = ShareSDK.getPlatform(Wechat.NAME);
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                onShareCallBack.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                onShareCallBack.onError(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                onShareCallBack.onCancel();
            }
        });
        pf.share(sp);
    }


    /**
     * 微信朋友圈 分享图片
     */
    public static void shareImgToWechatMoments(List<String> path, final onShareCallBack onShareCallBack) {
        // Identical to shareImgToWechat except that the platform is WechatMoments.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setText("text");
        sp.setImagePath(path.get(0));
        Platform pf = ShareSDK.getPlatform(WechatMoments.NAME);
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                onShareCallBack.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                onShareCallBack.onError(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                onShareCallBack.onCancel();
            }
        });
        pf.share(sp);
    }

    /**
     * onSubscribe runs on the thread that calls saveImg, before the IO work starts. Showing the
     * progress dialog there therefore needs saveImg to be called from the main thread.
     */
    public static void saveImg(final BaseToastActivity baseToastActivity, final View view, final onShareCallBack onShareCallBack) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Log.e("saveImg", "subscribe ");
                // Anything thrown here, including a null result from savePic, is caught by
                // Observable.create and delivered to onError.
                e.onNext(FileUtil.savePic(baseToastActivity, view).getPath());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        baseToastActivity.showProgressDialog();
                    }

                    @Override
                    public void onNext(String path) {
                        // The saved path is only logged. The callback is told that the save
                        // finished but is never given the path.
                        Log.e("saveImg", "onNext path = " + path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both end paths dismiss the dialog. A failure also shows a toast and
                        // passes a fixed message rather than the exception's message.
                        baseToastActivity.dismissProgressDialog();
                        ToastUtils.getInstanse().showErrorText(baseToastActivity, "分享失败");
                        Log.e("saveImg", "onError:" + e.getMessage());
                        onShareCallBack.onError("分享失败");
                    }

                    @Override
                    public void onComplete() {
                        baseToastActivity.dismissProgressDialog();
                        Log.e("saveImg", "onComplete");
                        onShareCallBack.onComplete();
                    }
                });
    }

    /**
     * Receives the outcome of a share or a save. saveImg only ever calls onComplete or onError.
     */
    public interface onShareCallBack {
        void onComplete();

        void onError(String message);

        void onCancel();
    }
}
