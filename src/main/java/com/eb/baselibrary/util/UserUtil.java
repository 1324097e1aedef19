/*
 * Gives named getters and setters for login, profile, membership and search values, each a single
 * read or write of a fixed key through the PreferenceManager singleton. PreferenceManager.init
 * must therefore run before any of them, or getInstance throws. The setter and getter of a pair
 * share a key and type, and reads of unset keys get PreferenceManager's defaults, except getFirst.
 * The class keeps no state of its own, and clear goes around PreferenceManager to empty the whole
 * file.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserUtil {
    public static UserUtil userUtil = null;

    /**
     * Creates the instance lazily, locking on the class only while it is still null; the object
     * holds no fields, so every instance behaves the same.
     */
    public static UserUtil getInstanse() {
        if (userUtil == null) {
            synchronized (UserUtil.class) {
                if (userUtil == null) {
                    userUtil = new UserUtil();
                }
            }
        }
        return userUtil;
    }

    /**
     * Opens the six_video file directly with mode 0 (MODE_PRIVATE), so it works even before
     * PreferenceManager.init, and it removes every key in that file, including those written by
     * other classes.
     */
    public void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PreferenceManager.PREFERENCE_NAME, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 用户id
     *
     * @return
     */
    public String getUserId() {
        String userId = PreferenceManager.getInstance().spLoadString("userId");
        // The result is never null; a missing id gives an empty string.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        return userId;
    }


    public void setUserId(String userId) {
        PreferenceManager.getInstance().spSaveString("userId", userId);
    }

    public void setLogin(boolean isLogin) {
        PreferenceManager.getInstance().spSaveBoolean("login", isLogin);
    }


    public void setPayPwd(boolean isSet) {
        PreferenceManager.getInstance().spSaveBoolean("pwd", isSet);
    }

    /**
     * Reads false until setPayPwd has stored a value.
     */
    public boolean getPayPwd() {
        return PreferenceManager.getInstance().spLoadBoolean("pwd");
    }

    public boolean getLogin() {
        return PreferenceManager.getInstance().spLoadBoolean("login");
    }

    public void setFirst(boolean First) {
        PreferenceManager.getInstance().spSaveBoolean("First", First);
    }

    public boolean getFirst() {
        // Defaults to true, so this reads true on a fresh install and after clear until
        // setFirst(false) is stored.
        return PreferenceManager.getInstance().spLoadBoolean("First", true);
    }

    /**
     * token
     *
     * @param Token
     */
    public void setToken(String Token) {
        PreferenceManager.getInstance().spSaveString("token", Token);
    }

    public String getToken() {
        String sn = PreferenceManager.getInstance().spLoadString("token");
        return sn;
    }

    /**
     * SearchKey  搜索关键词
     *
     * @param SearchKey
     */
    public void setSearchKey(String SearchKey) {
        PreferenceManager.getInstance().spSaveString("SearchKey", SearchKey);
    }

    public String getSearchKey() {
        String SearchKey = PreferenceManager.getInstance().spLoadString("SearchKey");
        return SearchKey;
    }


    /**
     * Balance  余额
     *
     * @return
     */
    public float getBalance() {
        // Stored as a float, so amounts keep only about seven significant digits; it reads 0 when
        // never set.
        return PreferenceManager.getInstance().spLoadFloat("Balance");
    }

    public void setBalance(float Balance) {
        PreferenceManager.getInstance().spSaveFloat("Balance", Balance);
    }


    public void setPhone(String phone) {
        PreferenceManager.getInstance().spSaveString("phone", phone);
    }

    public String getPhone() {
        return PreferenceManager.getInstance().spLoadString("phone");
    }

    public void setForwardPrice(String ForwardPrice) {
        PreferenceManager.getInstance().spSaveString("ForwardPrice", ForwardPrice);
    }

    public String getForwardPrice() {
        return PreferenceManager.getInstance().spLoadString("ForwardPrice");
    }


    // 环信的账号
    public void setHX_name(String HX_name) {
        // This pair, like the HX_psw and HX_nick pairs, stores plain strings under keys of the
        // same name.
        PreferenceManager.getInstance().spSaveString("HX_name", HX_name);
    }

    public String getHX_name() {
        String HX_name = PreferenceManager.getInstance().spLoadString("HX_name");
        return HX_name;
    }


    // 环信的密码
    public void setHX_psw(String HX_psw) {
        PreferenceManager.getInstance().spSaveString("HX_psw", HX_psw);
    }

    public String getHX_psw() {
        String HX_psw = PreferenceManager.getInstance().spLoadString("HX_psw");
        return HX_psw;
    }

    /***
     * 环信 nick
     * @param HX_nick
     */
    public void setHX_nick(String HX_nick) {
        PreferenceManager.getInstance().spSaveString("HX_nick", HX_nick);
    }

    public String getHX_nick() {
        String HX_nick = PreferenceManager.getInstance().spLoadString("HX_nick");
        return HX_nick;
    }


    // 是否vip
    public void setIsMember(boolean isMember) {
        PreferenceManager.getInstance().spSaveBoolean("isMember", isMember);
    }

    /**
     * Reads the boolean isMember key, which is separate from the int vip key behind getVIP;
     * writing one leaves the other unchanged.
     */
    public boolean getIsMmber() {
        return PreferenceManager.getInstance().spLoadBoolean("isMember");
    }


    // 用户头像
    public void setUserPortrait(String UserPortrait) {
        PreferenceManager.getInstance().spSaveString("UserPortrait", UserPortrait);
    }

    public String getUserPortrait() {
        return PreferenceManager.getInstance().spLoadString("UserPortrait");
    }


    // 搜索日志
    public void setSearchLogJson(String SearchLog) {
        PreferenceManager.getInstance().spSaveString("SearchLog", SearchLog);
    }

    /**
     * Returns the stored text as is; any JSON parsing happens in the caller, and an unset log
     * gives an empty string.
     */
    public String getSearchLogJson() {
        return PreferenceManager.getInstance().spLoadString("SearchLog");
    }

    public void setIsQuestion(int isQuestionnaire) {
        PreferenceManager.getInstance().spSaveInt("isQuestionnaire", isQuestionnaire);
    }

    public int getIsQuestion() {
        // The explicit 0 matches spLoadInt's own default, so an unset key reads 0 either way.
        return PreferenceManager.getInstance().spLoadInt("isQuestionnaire", 0);
    }

    /**
     * 是否是VIP
     */
    public void setVIP(int vip) {
        PreferenceManager.getInstance().spSaveInt("vip", vip);
    }

    public int getVIP() {
        return PreferenceManager.getInstance().spLoadInt("vip", 0);
    }


    /**
     * VIP到期时间
     */
    public void setVIPTime(long VIPTime) {
        PreferenceManager.getInstance().spSaveLong("VIPTime", VIPTime);
    }

    /**
     * Returns 0 when no expiry time was stored, so 0 stands for unset, not for a real time.
     */
    public long getVIPTime() {
        return PreferenceManager.getInstance().spLoadLong("VIPTime");
    }
}
