/*
 * Keeps one SharedPreferences file named six_video behind a process-wide singleton. init must be
 * called with a Context before getInstance, which otherwise throws, and later init calls keep the
 * first instance. Every save goes through one shared Editor and commits at once. Each load falls
 * back to 0, an empty string or false for a missing key unless the caller passes its own default.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private static PreferenceManager mPreferencemManager;
    public static final String PREFERENCE_NAME = "six_video";
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * The private constructor writes the static fields, so the Context that reaches init first
     * decides the store for the whole process.
     */
    private PreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * 初始化
     */
    public static synchronized void init(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new PreferenceManager(cxt);
        }
    }

    public static synchronized PreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferencemManager;
    }

    /**
     * 保存字符串键值对数据（String类型数据）
     */
    public void spSaveString(String key, String stringValue) {
        editor.putString(key, stringValue);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }
    /**
     * 保存字符串键值对数据（float类型数据）
     */
    public void spSaveFloat(String key, float _float) {
        editor.putFloat(key, _float);
        editor.commit();
    }
    public float spLoadFloat(String key) {
        return mSharedPreferences.getFloat(key, 0);
    }
    /**
     * 读取字符串键值对数据（String类型数据）
     *
     * @param key
     * @return
     */
    public String spLoadString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    /**
     * 保存字符串键值对数据（Boolean类型数据）
     */
    public void spSaveBoolean(String key, Boolean booleanValue) {
        // The Boolean is unboxed here, so a null value throws NullPointerException; spSaveLong has
        // the same rule for its Long.
        editor.putBoolean(key, booleanValue);
        editor.commit();
    }

    /**
     * 保存字符串键值对数据（long类型数据）
     */
    public void spSaveLong(String key, Long longValue) {
        editor.putLong(key, longValue);
        editor.commit();
    }

    public long spLoadLong(String key) {
        return mSharedPreferences.getLong(key, 0L);
    }

    /**
     * 读取字符串键值对数据（Boolean类型数据）
     *
     * @param key
     * @return
     */
    public Boolean spLoadBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * Unlike the one-argument overload, the caller picks the value returned for an absent key.
     */
    public Boolean spLoadBoolean(String key, boolean s) {
        return mSharedPreferences.getBoolean(key, s);
    }

    /**
     * description 保存Int
     */
    public void spSaveInt(String key, int intValue) {
        editor.putInt(key, intValue);
        editor.commit();

    }

    /**
     * description 读取Int
     */
    public int spLoadInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public int spLoadInt(String key, int i) {
        return mSharedPreferences.getInt(key, i);
    }

}
