/*
 * Validates phone numbers; matches() requires the whole string to fit the pattern.
 */
package com.eb.baselibrary.util;

import android.text.TextUtils;

public class PhoneUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
