// Stand-in for XUpdate in this project: global settings and the builder of downloads.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    // The version check is not part of this stand-in, so its settings have no effect.
    public XUpdate debug(boolean debug) {
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    /**
     * Empty here; the library's init takes the application for its later checks and downloads.
     */
    public void init(Application application) {
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder apkCacheDir(String dir) {
            apkCacheDir = dir;
            return this;
        }

        /**
         * Returns this same builder, which does the download itself, where the library returns a
         * separate update manager.
         */
        public Builder build() {
            return this;
        }

        /** Downloads url into apkCacheDir through the service given to XUpdate; listener runs on the main thread. */
        public void download(String url, OnFileDownloadListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            String name = url.replaceAll("[?#].*$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            INSTANCE.httpService.download(url, apkCacheDir, name.isEmpty() ? "update.apk" : name,
                    new IUpdateHttpService.DownloadCallback() {
                        @Override
                        public void onStart() {
                            main.post(listener::onStart);
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            main.post(() -> listener.onProgress(progress, total));
                        }

                        @Override
                        public void onSuccess(File file) {
                            main.post(() -> {
                                if (listener.onCompleted(file)) _XUpdate.startInstallApk(context, file);
                            });
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            main.post(() -> {
                                listener.onError(throwable);
                                if (INSTANCE.failureListener != null)
                                    INSTANCE.failureListener.onFailure(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable.getMessage())));
                            });
                        }
                    });
        }
    }
}
