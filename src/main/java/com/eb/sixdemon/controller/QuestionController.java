/*
 * Fetches the questionnaire and submits the chosen answers. getQuestion goes through
 * NetWorkModel.get with the token placed in the parameter map under the key Authorization. submit
 * skips NetWorkModel, builds the RxHttp call itself and sends the token with addHeader. Both read
 * the reply first as BaseBean and treat code 0 as success.
 */
package com.eb.sixdemon.controller;

import android.arch.lifecycle.LifecycleOwner;
import android.util.Log;

import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.QuestionListBean;
import com.eb.sixdemon.network.NetWorkModel;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.network.onNetWorkListener;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class QuestionController {

    public void getQuestion(String token, LifecycleOwner lifecycleOwner, onCallBack<QuestionListBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        // Here the token rides in the parameter map under Authorization instead of being set with
        // addHeader as in submit.
        map.put("Authorization",token);

        NetWorkModel.get("app/homePage/questionnaire/listQuestionnaire", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();

                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if(baseBean.getCode() == 0){
                    QuestionListBean bean =  gson.fromJson(result,QuestionListBean.class);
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

    public void submit(String token,String ids,String userId, LifecycleOwner lifecycleOwner, onCallBack<BaseBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        // ids is sent unchanged as answerIds, so the format of the id list is left to the caller.
        map.put("answerIds",ids);
        map.put("userId",userId);
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to
        // lifecycleOwner, so the callbacks can touch the UI and stop once the owner is destroyed.
        RxHttp.get("app/homePage/questionnaire/insertQuestionnaire").add(map).addHeader("Authorization", token).asString().as(RxLife.asOnMain(lifecycleOwner)).subscribe(s -> {
            Log.e("NetWorkModel --> post"," subscribe = " + s);
            // The raw reply is logged twice, once as plain text and once pretty-printed by
            // Logger.json, before it is parsed.
            Logger.json(s);
            Gson gson = new Gson();

            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
            if (baseBean.getCode() == 0) {
                onCallBack.onSuccess(baseBean);
            } else {
                onCallBack.onFail(baseBean.getMessage());
            }
        }, throwable -> {
            Log.e("NetWorkModel --> post"," throwable = " + throwable.getMessage());
            onCallBack.onFail(throwable.getMessage());


        });


    }

}
