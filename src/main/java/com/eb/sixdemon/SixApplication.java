/*
 * Application subclass that sets up app-wide services once at process start: crash reporting,
 * logging, the ObjectBox store and the RxHttp client. It keeps itself and the BoxStore in static
 * fields that other code reaches through the static getters after onCreate has run. RxHttp gets an
 * OkHttpClient and a hook that adds two headers to every request. RxJava's global error handler
 * logs undeliverable errors instead of rethrowing them.
 */
package com.eb.sixdemon;

import android.content.pm.ApplicationInfo;

import com.eb.baselibrary.BaseApplication;
import com.eb.sixdemon.bean.MyObjectBox;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;

import io.objectbox.BoxStore;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rxhttp.wrapper.param.DeleteRequest;
import rxhttp.wrapper.param.GetRequest;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.PostRequest;
import rxhttp.wrapper.param.PutRequest;
import rxhttp.wrapper.param.RxHttp;

public class SixApplication extends BaseApplication {
    /**
     * Null until onCreate runs, so getInstance called earlier returns null.
     */
    private static SixApplication instance;

    public static SixApplication getInstance() {
        return instance;
    }

    /**
     * Likewise null until onCreate builds the store once.
     */
    private static BoxStore boxStore;
    public static BoxStore getBoxStore() {
        return boxStore;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before getDefaultOkHttpClient runs below, because that method reads the
        // application info through this static field.
        instance = this;
        Bugly.init(this, "BUGLY_APP_ID", true);

        Logger.addLogAdapter(new AndroidLogAdapter());

        boxStore = MyObjectBox.builder().androidContext(this).build();

        // The client is set up before the converter and parameter hooks are registered.
        RxHttp.init(getDefaultOkHttpClient());

        //设置全局异常监听器
        RxJavaPlugins.setErrorHandler(throwable ->  {
            Logger.e("全局code="+throwable.getLocalizedMessage());
        }) ;
        // Identity converter: response strings pass through unchanged.
        RxHttp.setOnConverter(s -> s);

        //设置公共参数
        RxHttp.setOnParamAssembly(new Function<Param, Param>() {
            @Override
            public Param apply(Param p) {
                // Every branch is empty, so each request type gets the same headers added below.
                if (p instanceof GetRequest) {//假如你需要对Get请求添加公共参数，可以这样写
                } else if (p instanceof PostRequest) {//假如你需要对Post表单请求添加公共参数，可以这样写
                } else if (p instanceof PutRequest) {//假如你需要对Put请求添加公共参数，可以这样写
                } else if (p instanceof DeleteRequest) {//假如你需要对Delete请求添加公共参数，可以这样写
                }
                //接下来添加的参数对所有请求及所有请求方式有效
                return p.addHeader("accept", "*/*").addHeader("Content-Type", "application/x-www-data-urlencoded");

            }
        });


    }

    /**
     * Static method that depends on instance already being assigned; onCreate calls it only after
     * that.
     */
    private static OkHttpClient getDefaultOkHttpClient() {
        // Each phase times out after 10 seconds. Only a debuggable build logs full request and
        // response bodies; others log nothing, as the bodies carry codes and tokens.
        return new OkHttpClient.Builder()
                //设置超时
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel((instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .proxy(Proxy.NO_PROXY)//防抓包
                .build() ;
    }
}
