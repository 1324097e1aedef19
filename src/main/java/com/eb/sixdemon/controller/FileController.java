/*
 * Uploads files and reports the server's reply. uploadImg sends a list of files under the field
 * name "files" through NetWorkModel.uploadFile. uploadVideo sends one file under "file" through
 * uploadFileII. Each parses the reply first as BaseBean, then into its own bean once the code is
 * accepted. Neither method attaches a token.
 */
package com.eb.sixdemon.controller;

import android.arch.lifecycle.LifecycleOwner;

import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.UploadBean;
import com.eb.sixdemon.bean.UploadVideoBean;
import com.eb.sixdemon.network.NetWorkModel;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.network.onNetWorkListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class FileController {

    /**
     * 上传图片
     *
     * @param list 需要上传File的列表
     */
    public void uploadImg(List<File> list, LifecycleOwner owner, onCallBack<UploadBean> callBack) {
        // The list is passed on as is, with no size or empty check here.
        NetWorkModel.uploadFile("app/upload/uploadImg", "files", list, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                if (codeBean.getCode() == 0) {
                    UploadBean uploadBean = gson.fromJson(result, UploadBean.class);
                    callBack.onSuccess(uploadBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

    /**
     * 上传视频
     *
     * @param file 需要上传File
     */
    public void uploadVideo(File file, LifecycleOwner owner, onCallBack<UploadVideoBean> callBack) {
        NetWorkModel.uploadFileII("app/upload/uploadFile", "file", file, owner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean codeBean = gson.fromJson(result, BaseBean.class);
                // Unlike the image upload, which accepts only 0, this handler also treats 200 as
                // success; both codes lead to an UploadVideoBean parsed from the same body.
                if (codeBean.getCode() == 200 || codeBean.getCode() == 0) {
                    UploadVideoBean uploadVideoBean = gson.fromJson(result, UploadVideoBean.class);
                    callBack.onSuccess(uploadVideoBean);
                } else {
                    callBack.onFail(codeBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable t) {
                callBack.onFail(t.getMessage());
            }
        });
    }

}
