/*
 * Wraps the community and user-profile requests. Each public method packs its arguments into a
 * fresh HashMap, then passes it to NetWorkModel with the caller's token under the Authorization
 * header name, an endpoint path and the LifecycleOwner. Results come back through the caller's
 * onCallBack. Every listener follows the same two-pass Gson scheme: the raw JSON string is first
 * read as BaseBean to check its code, and only when that code is 0 is the same string read again
 * into the method's result bean; any other code sends the server message to onFail. The class
 * holds no fields, so calls share no state except the UserUtil singleton that some methods read
 * the current user id from.
 */
package com.eb.sixdemon.controller;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.ExperienceListBean;
import com.eb.sixdemon.bean.OfferListBean;
import com.eb.sixdemon.bean.PrePayBean;
import com.eb.sixdemon.bean.UserInfoBean;
import com.eb.sixdemon.network.NetWorkModel;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.network.onNetWorkListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GroupController {

    /**
     * Takes the user id as an argument rather than reading it from UserUtil, so the caller chooses
     * whose profile is requested.
     */
    public void getUserInfo(String userId, String token, LifecycleOwner lifecycleOwner, onCallBack<UserInfoBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("userId",userId);

        NetWorkModel.getDataByHeader("Authorization",token,"app/login/getUserInfo",map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // First pass: only the shared envelope fields, code and message, are read here,
                // whatever the payload type; the full bean is parsed from the same string only
                // after the code check.
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                // Code 0 is the only success value; any other code, for example 1, skips the
                // second parse and forwards the server's message instead.
                if (baseBean.getCode() == 0) {
                    UserInfoBean bean = gson.fromJson(result,UserInfoBean.class);
                    onCallBack.onSuccess(bean);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }

            }

            @Override
            public void onFail(Throwable e) {
                // Failures reported by NetWorkModel arrive here, and only the Throwable's message
                // is passed on, so callers get a String on both failure paths and cannot tell a
                // rejected code from this path by type.
                onCallBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * page, limit and type are sent unchanged with no range checks, so paging rules such as
     * whether page counts from 0 or 1 are set by the endpoint.
     */
    public void getExperienceList(String token,int type,int page,int limit,LifecycleOwner lifecycleOwner, onCallBack<ExperienceListBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("type",type);
        // The user id comes from the UserUtil singleton at the moment of the call, not from a
        // parameter, so it reflects whoever is stored there when the request is built.
        map.put("userId", UserUtil.getInstanse().getUserId());

        NetWorkModel.getDataByHeader("Authorization",token,"app/homePage/community/listExperience",map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    ExperienceListBean bean = gson.fromJson(result,ExperienceListBean.class);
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

    /**
     * Unlike getExperienceList and getMyOfferList, no userId is added; only the paging parameters
     * and the token go with this request.
     */
    public void getOfferList(String token,int page,int limit,LifecycleOwner lifecycleOwner, onCallBack<OfferListBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);

        NetWorkModel.getDataByHeader("Authorization",token, "app/homePage/community/listReward", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    OfferListBean bean = gson.fromJson(result,OfferListBean.class);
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

    public void getMyOfferList(int id, String token,int page,int limit,LifecycleOwner lifecycleOwner, onCallBack<OfferListBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        // The id parameter is sent under the key adoptId, so the name the caller passes differs
        // from the key the server receives.
        map.put("adoptId",id);
        map.put("page",page);
        map.put("limit",limit);
        map.put("userId", UserUtil.getInstanse().getUserId());

        NetWorkModel.getDataByHeader("Authorization",token, "app/homePage/community/listRewardAdopt", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    // Parsed into the same OfferListBean type as getOfferList.
                    OfferListBean bean = gson.fromJson(result,OfferListBean.class);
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
    //发布心得
    public void publishExperience(String content,String img,String userId,String token, LifecycleOwner lifecycleOwner, onCallBack<BaseBean> onCallBack){

        // content and userId are always sent, while img is optional.
        Map<String,Object> map = new HashMap<>();
        map.put("content",content);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the img
        // key is left out of the map rather than sent blank.
        if(!TextUtils.isEmpty(img)){
            map.put("img",img);
        }
        map.put("userId",userId);

        // One of only two methods here that go through postAddHeader instead of getDataByHeader;
        // the header name, token, path and map are passed in the same order.
        NetWorkModel.postAddHeader("Authorization", token, "app/homePage/community/insertExperience", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    // No payload bean is parsed for this call; the BaseBean envelope itself is the
                    // success result.
                    onCallBack.onSuccess(baseBean);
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

    //发布悬赏令
    public void publishOffer(String title,String content,float money,int payType,String userId, String token, LifecycleOwner lifecycleOwner, onCallBack<PrePayBean> onCallBack){
        // The success result is a PrePayBean parsed from the same response once the code check
        // passes.
        Map<String,Object> map = new HashMap<>();
        map.put("title",title);
        map.put("content",content);
        // money and payType travel together and only for a positive amount: money 0 or below
        // leaves both keys out, so payType is dropped; money 12.5 with payType 1 sends both, the
        // float boxed as a Float in the map.
        if(money > 0){
            map.put("money",money);
            map.put("payType",payType);
        }
        map.put("userId",userId);

        NetWorkModel.postAddHeader("Authorization", token, "app/homePage/community/insertReward", map, lifecycleOwner, new onNetWorkListener() {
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
    /*
    举报
     */
    public void  insertComplaint(int complaintContentId,String complaintImg,String complaintReason,String remark,int type,String userId,String Token, LifecycleOwner lifecycleOwner, onCallBack<BaseBean> onCallBack) {

        // Every field is put unconditionally, including null or empty strings, unlike
        // publishExperience, which filters img; HashMap accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("complaintContentId", complaintContentId);
        map.put("complaintImg", complaintImg);
        map.put("complaintReason", complaintReason);
        map.put("remark", remark);
        map.put("type",type);
        map.put("userId", userId);
        // The capitalized parameter Token plays the same role as token elsewhere and supplies the
        // Authorization header value.
        NetWorkModel.getDataByHeader("Authorization", Token,"app/homePage/community/insertComplaint", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    onCallBack.onSuccess(baseBean);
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

    //更新头像
    public void updateFriendImg(String userId,String friendImg,String Token, LifecycleOwner lifecycleOwner, onCallBack<BaseBean> onCallBack) {

        // The image string is sent as given under friendImg for the given userId, with no empty
        // check.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("friendImg", friendImg);
        NetWorkModel.getDataByHeader("Authorization", Token,"app/homePage/community/updateFriendImg", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    onCallBack.onSuccess(baseBean);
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


    /**
     * id is a String here and is sent under experienceId; the response carries nothing beyond the
     * BaseBean envelope passed to onSuccess.
     */
    public void updateExperienceThumb(String token,String userId,String id,LifecycleOwner lifecycleOwner, onCallBack<BaseBean> onCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("experienceId",id);

        NetWorkModel.getDataByHeader("Authorization", token,"app/homePage/community/updateExperienceThumb", map, lifecycleOwner, new onNetWorkListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    onCallBack.onSuccess(baseBean);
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
