/*
 * Initializes PreferenceManager when the application process starts, before any activity is
 * created.
 */
package com.eb.baselibrary;

import android.app.Application;

import com.eb.baselibrary.util.PreferenceManager;

/**
 * 基础Application：初始化库里需要的东西（PreferenceManager 需先 init，UserUtil 才能读写）
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}
