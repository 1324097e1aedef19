/*
 * Static helpers that send GET, form POST, JSON and multipart upload requests and hand the raw
 * response text to an onNetWorkListener. Every method except uploadFileII goes through RxHttp,
 * where RxLife.asOnMain ties the subscription to the given LifecycleOwner and delivers results on
 * the main thread. These methods log the body before calling onSuccess and log the message before
 * calling onFail. uploadFileII uses OkGo instead and resolves relative URLs against Url.baseUrl
 * itself. Nothing is returned, so callers learn the outcome only through the listener.
 */
package com.eb.sixdemon.network;

import android.arch.lifecycle.LifecycleOwner;
import android.net.Uri;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class NetWorkModel {
   public static void get(String url, LifecycleOwner lifecycleOwner, onNetWorkListener onNetWorkListener) {
        // The URL is passed unchanged, and RxHttp resolves a relative path against its default
        // domain. If the lifecycle owner is destroyed first, the subscription is disposed and
        // neither listener method is called.
        RxHttp.get(url).asString()
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    public static void get(String url, Map<String, Object> params, LifecycleOwner lifecycleOwner, onNetWorkListener onNetWorkListener) {
        // Builds the query string by hand: empty params leave url untouched, otherwise each entry
        // appends key=value&, with only the value percent-encoded through Uri.encode.
        String reqUrl = "";
        if(!params.isEmpty()){
            reqUrl = reqUrl+url+"?";
        }else reqUrl = url;
        for (Map.Entry<String, Object> entry : params.entrySet())
            reqUrl = reqUrl + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&";
        // Drops the final &. Example: url /a with params p=1 and q="x y" gives /a?p=1&q=x%20y,
        // with entries in the map's iteration order.
        reqUrl = !params.isEmpty()?reqUrl.substring(0,reqUrl.length()-1):reqUrl;
        RxHttp.get(reqUrl)
                .asString()
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }
    public static void getDataByHeader(String headerKey,String value,String url, Map<String, Object> params, LifecycleOwner lifecycleOwner, onNetWorkListener onNetWorkListener) {
        String reqUrl = "";
        // The query is built the same way as in get above; the only difference is the extra
        // request header.
        if(!params.isEmpty()){
            reqUrl = reqUrl+url+"?";
        }else reqUrl = url;
        for (Map.Entry<String, Object> entry : params.entrySet())
            reqUrl = reqUrl + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&";
        reqUrl = !params.isEmpty()?reqUrl.substring(0,reqUrl.length()-1):reqUrl;

        // The header given by headerKey and value is added to this single request only.
        RxHttp.get(reqUrl).addHeader(headerKey,value)
                .asString()
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }
    public static void post(String url, Map params, LifecycleOwner lifecycleOwner, onNetWorkListener onNetWorkListener) {
        // Sends params as form fields, passing the raw Map straight to RxHttp's add.
        RxHttp.postForm(url).add(params)
                .asString()
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    /**
     * 外部添加请求头的post
     *
     * @param headerKey
     * @param headerValue
     * @param url
     * @param params
     * @param lifecycleOwner
     * @param onNetWorkListener
     */
    public static void postAddHeader(String headerKey, String headerValue, String url, Map params, LifecycleOwner lifecycleOwner, onNetWorkListener onNetWorkListener) {
        // The header is set before the form fields are added, and both apply to this request only.
        RxHttp.postForm(url).addHeader(headerKey, headerValue).add(params)
                .asString()
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    public static void postJson(String url, Map addParams, String jsonParam, LifecycleOwner lifecycleOwner, onNetWorkListener onNetWorkListener) {
        // Builds a JSON-body POST from both the addParams map and the jsonParam string before
        // sending it.
        RxHttp.postJson(url).add(addParams).setJsonParams(jsonParam)
                .asString()
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }
    public static void getJson(String url, Map addParams, String jsonParam, LifecycleOwner lifecycleOwner, onNetWorkListener onNetWorkListener) {
        // Starts from a GET request rather than postJson, but applies the same add and
        // setJsonParams calls that postJson uses.
        RxHttp.get(url).add(addParams).setJsonParams(jsonParam)
                .asString()
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    Logger.json(s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }

    /**
     * 文件上传
     * @param url
     * @param fileKey
     * @param list
     * @param mLifecycleOwner
     * @param onNetWorkListener
     */
    public static void uploadFile(String url, String fileKey, List<File> list, LifecycleOwner mLifecycleOwner, onNetWorkListener onNetWorkListener) {
        // All files in list are sent under the single form key fileKey. Unlike the other helpers,
        // this one does not pass the response body to Logger.json before calling onSuccess.
        RxHttp.postForm(url).addFile(fileKey, list).asString()
                .as(RxLife.asOnMain(mLifecycleOwner))
                .subscribe(s -> {
                    Log.e("NetWorkModel --> post", " subscribe = " + s);
                    onNetWorkListener.onSuccess(s);
                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    onNetWorkListener.onFail(throwable);
                });
    }
    public static void uploadFileII(String url, String fileKey, File file, LifecycleOwner lifecycleOwner, onNetWorkListener onNetWorkListener) {
        List<File> list = new ArrayList<>();
        list.add(file);
        // A URL containing http is used as it is; anything else gets Url.baseUrl and a slash in
        // front, so upload/x becomes baseUrl + /upload/x. The single file is wrapped in a list so
        // addFileParams can be reused, and the request is tagged with lifecycleOwner.
        PostRequest request = OkGo.<String>post(url.contains("http") ? url : Url.baseUrl+"/"+url).tag(lifecycleOwner).addFileParams(fileKey, list);
        // NO_CACHE stops OkGo from reading or storing a cached response for this upload.
        request.cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                onNetWorkListener.onSuccess(response.body());
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // super.onError first runs OkGo's default error handling, and the listener then
                // receives the exception stored on the response.
                super.onError(response);
                onNetWorkListener.onFail(response.getException());
            }
        });
    }
}
