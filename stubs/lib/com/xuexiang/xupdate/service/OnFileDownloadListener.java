// Stand-in for XUpdate in this project: follows a file download (called on the main thread).
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /** progress from 0 to 1, total in bytes. */
    void onProgress(float progress, long total);

    /** Return true to have the downloaded apk installed. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
