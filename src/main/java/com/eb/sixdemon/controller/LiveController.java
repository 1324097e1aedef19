/*
 * Wraps the live-streaming requests: listing streams or notices, fetching a notice's or a stream's
 * detail, listing gifts, and requesting prepayment data for a gift. Each method builds a parameter
 * map and passes it with an Authorization token to NetWorkModel. In the listener, the JSON is read
 * once as BaseBean and then, only for code 0, again as the method's bean; other codes and
 * transport errors reach onFail as message strings. The first three methods take the token from
 * the caller, while getGiftList and getGiftPrePay read the token from the UserUtil singleton, so
 * those two depend on a token already stored there.
 */
package com.eb.sixdemon.controller;

import android.arch.lifecycle.LifecycleOwner;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.GiftListBean;
import com.eb.sixdemon.bean.LiveDetailBean;
import com.eb.sixdemon.bean.LiveHeraldDetailBean;
import com.eb.sixdemon.bean.LiveListBean;
import com.eb.sixdemon.bean.PrePayBean;
import com.eb.sixdemon.network.NetWorkModel;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.network.onNetWorkListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LiveController {

    /**
     * liveType, page and limit are sent unchanged with no range checks; liveType is the only
     * filter in the map.
     */
    public void getLiveList(String token, int liveType, int page, int limit, LifecycleOwner lifecycleOwner, onCallBack<LiveListBean> onCallBack){

        Map<String,Object> map = new HashMap<>();
        map.put("liveType",liveType);
        map.put("page",page);
        map.put("limit",limit);

        NetWorkModel.getDataByHeader("Authorization", token,"app/live/listLiveOrNotice", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    LiveListBean bean = gson.fromJson(result,LiveListBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(Throwable e) {
                onCallBack.onFail(e.getMessage());
            }
        });
    }
    //预告详情
    public void getLivHeraldDetail(String token, int liveId, LifecycleOwner lifecycleOwner, onCallBack<LiveHeraldDetailBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        // Only liveId is sent; unlike getLivDetail, no user id is added, so the request names no
        // viewer beyond the token.
        map.put("liveId",liveId);

        NetWorkModel.getDataByHeader("Authorization", token,"app/live/getLiveNoticeDetail", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    LiveHeraldDetailBean bean = gson.fromJson(result,LiveHeraldDetailBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable e) {
                onCallBack.onFail(e.getMessage());
            }
        });

    }

    //直播详情
    public void getLivDetail(String token, int liveId, LifecycleOwner lifecycleOwner, onCallBack<LiveDetailBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("liveId",liveId);
        // The current user's id is added from UserUtil alongside liveId and read fresh on each
        // call.
        map.put("userId", UserUtil.getInstanse().getUserId());

        NetWorkModel.getDataByHeader("Authorization", token,"app/live/getLiveDetail", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    LiveDetailBean bean = gson.fromJson(result,LiveDetailBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable e) {
                onCallBack.onFail(e.getMessage());
            }
        });
    }


    //获取礼物列表
    public void getGiftList(LifecycleOwner lifecycleOwner, onCallBack<GiftListBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        //TODO 暂不分页，获取所有集合
        map.put("limit",100);
        map.put("page",1);

        // The token is taken from UserUtil rather than a parameter, so this call uses whatever
        // token is stored at that moment.
        NetWorkModel.getDataByHeader("Authorization", UserUtil.getInstanse().getToken(),"app/live/listGift", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    GiftListBean bean = gson.fromJson(result,GiftListBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(Throwable e) {
                onCallBack.onFail(e.getMessage());
            }
        });

    }

    //获取礼物参数
    public void getGiftPrePay(int id, String num, int payType,LifecycleOwner lifecycleOwner, onCallBack<PrePayBean> onCallBack){
        // giftNum is a String while giftId and payType are ints; each value is sent as given, with
        // no check that the count parses as a number.
        Map<String,Object> map = new HashMap<>();
        map.put("giftId",id);
        map.put("giftNum",num);
        map.put("payType",payType);
        map.put("userId", UserUtil.getInstanse().getUserId());

        // The only postAddHeader call in this class; on code 0 the reply is parsed into
        // PrePayBean, the same type GroupController.publishOffer returns.
        NetWorkModel.postAddHeader("Authorization", UserUtil.getInstanse().getToken(),"app/live/prePay", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    PrePayBean bean = gson.fromJson(result, PrePayBean.class);
                    onCallBack.onSuccess(bean);
                } else {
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
