/*
 * Asks the server for the newest app version record with an empty parameter map and no token. The
 * reply is read as BaseBean first and, when its code is 0, as VersionsNewBean for
 * onCallBack.onSuccess; any other code or a transport error reaches onFail as a message string.
 */
package com.eb.sixdemon.controller;

import android.arch.lifecycle.LifecycleOwner;

import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.VersionsNewBean;
import com.eb.sixdemon.network.NetWorkModel;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.network.onNetWorkListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SettingController {

    public void getVersionsNew(LifecycleOwner lifecycleOwner, onCallBack<VersionsNewBean> onCallBack){

        Map<String,Object> map = new HashMap<>();

        // The path starts with a slash, unlike the other endpoints here; how it joins the base
        // address is up to NetWorkModel.
        NetWorkModel.get("/app/sysSet/getVersionsNew", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();

                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if(baseBean.getCode() == 0){
                    VersionsNewBean bean = gson.fromJson(result,VersionsNewBean.class);
                    onCallBack.onSuccess(bean);
                }else {
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(Throwable e) {
                onCallBack.onFail(e.getMessage());

            }
        });
    }


}
