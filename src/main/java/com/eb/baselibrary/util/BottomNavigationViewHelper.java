/*
 * Static helper taking a BottomNavigationView, annotated so lint does not flag use of restricted
 * support-library API.
 */
package com.eb.baselibrary.util;

import android.annotation.SuppressLint;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
    }
}
