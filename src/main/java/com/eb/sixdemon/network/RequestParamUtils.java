/*
 * Produces one parameter map per request, each a fixed set of keys filled from the arguments. Each
 * public method builds its map through the private helper, directly or via limitPage, so key order
 * follows the order written. Several builders share key sets, and two put an authorization token
 * among the ordinary parameters.
 */
package com.eb.sixdemon.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：每个接口的参数表，键为服务端参数名
 */
public class RequestParamUtils {

    /**
     * Reads kv as pairs: even indexes are keys cast to String, odd indexes are values, so
     * map("limit", 10, "page", 1) gives {limit=10, page=1} with the ints boxed. Callers must pass
     * an even count of String keys; an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String key throws ClassCastException. A repeated key keeps its first position but takes
     * the last value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put((String) kv[i], kv[i + 1]);
        }
        return params;
    }

    public static Map<String, Object> userId(String userId) {
        return map("userId", userId);
    }

    public static Map<String, Object> limitPage(int limit, int page, String userId) {
        return map("limit", limit, "page", page, "userId", userId);
    }

    /**
     * Delegates to limitPage, so both always send the same three keys.
     */
    public static Map<String, Object> listMyGroupBuy(int limit, int page, String userId) {
        return limitPage(limit, page, userId);
    }

    //收支/奖励金明细 payType 1收入 2支出
    public static Map<String, Object> typeUrl(int limit, int page, int payType, String userId) {
        return map("limit", limit, "page", page, "payType", payType, "userId", userId);
    }

    //消费/邀请明细 createTime 月份 yyyy-MM
    public static Map<String, Object> listConsumRecord(String createTime, int limit, int page, String userId) {
        return map("createTime", createTime, "limit", limit, "page", page, "userId", userId);
    }

    /**
     * The token travels under the key Authorization inside the parameter map, beside the paging
     * keys.
     */
    public static Map<String, Object> listMyInvite(String token, int limit, int page, String userId) {
        return map("Authorization", token, "limit", limit, "page", page, "userId", userId);
    }

    //获取验证码 type 1登录 2绑定/修改手机 3提现
    public static Map<String, Object> getCode(String type, String phone) {
        return map("type", type, "userPhone", phone);
    }

    public static Map<String, Object> login(String code, String phone) {
        return map("code", code, "userPhone", phone);
    }

    public static Map<String, Object> setPassword(String pwd, String userId) {
        return map("password", pwd, "userId", userId);
    }

    //密保密码修改手机号
    public static Map<String, Object> updatePhone(String code, String pwd, String userId, String phone) {
        return map("code", code, "password", pwd, "userId", userId, "userPhone", phone);
    }

    //验证码换绑手机号
    public static Map<String, Object> updateNwePhoneNum(String code, String phone, String oldPhone) {
        // Unlike updatePhone, this carries no userId or password; the old and new numbers plus the
        // code describe the change.
        return map("code", code, "newPhone", phone, "oldPhone", oldPhone);
    }

    /**
     * Argument and key names differ here: sex is sent as gender and nickName as nikeName.
     */
    public static Map<String, Object> updateMyInfo(String address, String birthday, String sex, String job, String nickName,
                                                   String imgUrl, String signature, String userId, String phone) {
        return map("address", address, "birthday", birthday, "gender", sex, "job", job, "nikeName", nickName,
                "portrait", imgUrl, "signature", signature, "userId", userId, "userPhone", phone);
    }

    /**
     * money stays the caller's String and is not converted to a number.
     */
    public static Map<String, Object> insertCashOut(String account, String money, String realName, String userId, String code) {
        return map("account", account, "money", money, "realName", realName, "userId", userId, "code", code);
    }

    //拼团/开通会员下单 payType 1微信 2支付宝
    public static Map<String, Object> insertBuy(String groupBuyId, String payType, String userId) {
        return map("groupBuyId", groupBuyId, "payType", payType, "userId", userId);
    }

    /**
     * Carries no userId, unlike most builders in this class.
     */
    public static Map<String, Object> insertMailbox(String area, String content, String industryId, String name) {
        return map("area", area, "content", content, "industryId", industryId, "name", name);
    }

    //inModule 1推荐 2每日一听 3精品课
    public static Map<String, Object> homeListCourse(String courseClassifyId, String courseId, String courseType, String inModule, int limit, int page) {
        // Every argument is put even when null, since LinkedHashMap accepts null values, so an
        // unset filter appears as a key with a null value.
        return map("courseClassifyId", courseClassifyId, "courseId", courseId, "courseType", courseType,
                "inModule", inModule, "limit", limit, "page", page);
    }

    //轮播图 type 1首页 2精品课 3每日一听
    public static Map<String, Object> listCarousel(int type) {
        // type is boxed as an Integer here, while getCode takes its type as a String.
        return map("type", type);
    }

    //sort 1按章节序号升序
    public static Map<String, Object> listCourseChapter(String courseId, int limit, int page, int sort) {
        return map("courseId", courseId, "limit", limit, "page", page, "sort", sort);
    }

    //collectionNum 1收藏 2取消收藏
    public static Map<String, Object> updateCourseCollection(String collectionNum, String courseId, String userId) {
        return map("collectionNum", collectionNum, "courseId", courseId, "userId", userId);
    }

    /**
     * deleteViewRecord and deleteMyCollection build identical one-key maps.
     */
    public static Map<String, Object> deleteViewRecord(String courseId) {
        return map("courseId", courseId);
    }

    public static Map<String, Object> deleteMyCollection(String courseId) {
        return map("courseId", courseId);
    }

    /**
     * Like listMyInvite, the token is placed in the map under Authorization.
     */
    public static Map<String, Object> getSearch(String token, String searchText) {
        return map("Authorization", token, "searchText", searchText);
    }
}
