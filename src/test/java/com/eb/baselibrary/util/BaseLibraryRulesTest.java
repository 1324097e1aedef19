package com.eb.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.eb.baselibrary.BaseApplication;
import com.eb.baselibrary.R;
import com.eb.baselibrary.view.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the base library that screens rely on: the activity stack that logout and an expired
 * token clear, the repeat-click guard, the time conversions of the VIP and player screens, and
 * that an Alipay payment without the Alipay app ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseLibraryRulesTest {

    public static class ScreenA extends BaseActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_empty);
        }

        @Override
        protected void initData() {
        }

        @Override
        protected String setTitleText() {
            return "A";
        }

        @Override
        public boolean titleBarIsGone() {
            return false;
        }
    }

    public static class ScreenB extends ScreenA {
    }

    @Test
    public void openScreensAreStackedAndFinishAllClosesThem() {
        AppManager appManager = AppManager.getAppManager();
        appManager.finishAllActivity();
        ScreenA a = Robolectric.buildActivity(ScreenA.class).setup().get();
        ScreenB b = Robolectric.buildActivity(ScreenB.class).setup().get();
        assertSame(b, appManager.currentActivity());

        // CourseBuyActivity closes the detail screen by class
        appManager.finishActivity(ScreenA.class);
        assertTrue(a.isFinishing());
        assertFalse(b.isFinishing());

        // logout / expired token
        appManager.finishAllActivity();
        assertTrue(b.isFinishing());
        assertNull(appManager.currentActivity());
    }

    @Test
    public void repeatedClicksWithinASecondCountOnce() {
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void timeConversions() {
        assertEquals("02:05", TimeUtil.secToTime(125));
        assertEquals("01:02:05", TimeUtil.secToTime(3725));

        // VIP end times are compared with currentTimeMillis() / 1000, so they are in seconds
        long end = TimeUtil.dateToTimestamp("2031-05-06 07:08:09", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2031-05-06 07:08:09", TimeUtil.timeToData(end * 1000, "yyyy-MM-dd HH:mm:ss"));
        assertTrue(System.currentTimeMillis() / 1000 < end);
        assertTrue(System.currentTimeMillis() / 1000 > TimeUtil.dateToTimestamp("2001-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2031-05", TimeUtil.timeToData(end * 1000, "yyyy-MM"));
    }

    @Test
    public void alipayWithoutTheAlipayAppEndsUnpaid() throws Exception {
        AppManager.getAppManager().addActivity(Robolectric.buildActivity(ScreenA.class).setup().get());
        final List<String> results = new ArrayList<>();
        new AliPayUtil().startPay("app_id=1&biz_content=%7B%7D&sign=x", new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail() {
                results.add("fail");
            }
        });
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[fail]", results.toString());
    }
}
