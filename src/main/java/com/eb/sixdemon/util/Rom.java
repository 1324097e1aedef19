/*
 * Checks whether the device manufacturer is vivo, ignoring letter case.
 */
package com.eb.sixdemon.util;

import android.os.Build;

/**
 * 手机厂商系统判断
 */
public class Rom {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
