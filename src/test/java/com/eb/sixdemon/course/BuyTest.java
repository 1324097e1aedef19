/*
 * Tests buying a course, from a paid chapter on the course detail screen through the buy screen
 * and the cashier to the WeChat payment callback. It also covers a bonus large enough to cover the
 * whole price. One test hooks RxHttp's global converter to read the order number out of the
 * server's responses, then settles that order through the server's notify endpoint and feeds a
 * success response to the WeChat entry activity. The converter is a static setting, so it is reset
 * after every test.
 */
package com.eb.sixdemon.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eb.sixdemon.R;
import com.eb.sixdemon.view.course.CourseBuyActivity;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.course.PaymentCashierActivity;
import com.eb.sixdemon.view.course.fragment.ChapterFragment;
import com.eb.sixdemon.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.wrapper.param.RxHttp;

public class BuyTest extends CourseTestBase {

    @After
    public void plainConverter() {
        // Restores a pass-through converter so the capturing hook set by one test does not run
        // during the next.
        RxHttp.setOnConverter(s -> s);
    }

    /** Course detail → a paid chapter → the unlock dialog's buy choice. */
    private static CourseBuyActivity buyScreen(int courseId, CourseDetailActivity[] detail) {
        // The detail screen is written into the caller's array so the caller can later check that
        // this screen was finished.
        CourseDetailActivity a = detail[0] = detail(courseId);
        RecyclerView rv = list(a, ChapterFragment.class, R.id.rlv_list);
        // Either two or three chapter rows are accepted because the courses used here differ; row
        // 1 must exist and be a paid chapter.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2 || rv.getAdapter().getItemCount() == 3);
        tap(row(rv, 1));
        tap(inDialog(R.id.tv_buy));
        return started(CourseBuyActivity.class);
    }

    private static boolean bought(CourseDetailActivity d) {
        // False until the pager adapter is set, since the chapter list cannot be looked up before
        // then.
        if (((ViewPager) d.findViewById(R.id.vp_course)).getAdapter() == null) return false; // not loaded yet
        RecyclerView rv = list(d, ChapterFragment.class, R.id.rlv_list);
        // Bought means the paid row 1 no longer shows its pay label; the count check keeps `row`
        // from failing on a list with only one row.
        return rv.getAdapter().getItemCount() > 1 && row(rv, 1).findViewById(R.id.tvPay).getVisibility() == View.GONE;
    }

    @Test
    public void cashierPaysOnlyWhenWeChatReportsPaid() throws Exception {
        newUser();
        CourseDetailActivity[] old = new CourseDetailActivity[1];
        CourseBuyActivity b = buyScreen(1, old);
        // A new user has no bonus, so the total is the full price of 99.00 and the bonus shows
        // 0.00.
        idleUntil(() -> text(b, R.id.tvTotalPrice).equals("￥99.00"));
        assertEquals("0.00", text(b, R.id.tvBonus));
        // Without accepting the purchase terms, paying only shows a toast and starts no screen.
        click(b, R.id.tvPay);
        assertEquals("请阅读并接受《购买须知》", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        click(b, R.id.llCheck);
        click(b, R.id.tvPay);
        assertTrue(b.isFinishing());
        PaymentCashierActivity p = started(PaymentCashierActivity.class);
        assertEquals("99.00", text(p, R.id.tvPrice));

        // the test stands for WeChat: it learns the order the server made for the payment
        String[] order = new String[1];
        // Each response body passes through here; only the first outTradeNo found is kept, and the
        // body is returned unchanged.
        RxHttp.setOnConverter(s -> {
            Matcher m = Pattern.compile("\"outTradeNo\":\"(\\w+)\"").matcher(s);
            if (order[0] == null && m.find()) order[0] = m.group(1);
            return s;
        });
        click(p, R.id.tvPay);
        // WeChat, the default choice, cannot pay here, which ends in the install prompt toast.
        idleUntil(() -> "请下载安装微信".equals(ShadowToast.getTextOfLatestToast()));
        click(p, R.id.llAliPay);
        click(p, R.id.tvPay);
        // Alipay fails as well, and the server must still list the course as not bought.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("/app/homePage/course/listCourse?courseId=1").contains("\"buy\":false"));

        get("/app/pay/notify?outTradeNo=" + order[0]);
        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        w.onResp(resp);
        // A successful payment finishes the detail screen the purchase began on and opens a new
        // one.
        assertTrue(old[0].isFinishing());
        CourseDetailActivity d = started(CourseDetailActivity.class);
        // The 100 ms lets the success dialog appear before the dialog and the finished cashier are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(inDialog(R.id.tvCancel) != null && p.isFinishing());
        idleUntil(() -> bought(d));
    }

    @Test
    public void bonusCoveringThePriceBuysAtOnce() throws Exception {
        newUser();
        get("/app/myBonus/insertStudyTime?timer=24000"); // 400 minutes of study earn the most bonus, 20
        get("/app/myBonus/getBonus");
        CourseBuyActivity b = buyScreen(4, new CourseDetailActivity[1]);
        // Course 4 costs 19.90, so only 19.90 of the bonus is used and the total drops to 0.00:
        // 19.90 - 19.90 = 0.00.
        idleUntil(() -> text(b, R.id.tvTotalPrice).equals("￥0.00"));
        assertEquals("19.90", text(b, R.id.tvBonus));
        click(b, R.id.llCheck);
        click(b, R.id.tvPay);
        // With nothing left to pay, no cashier opens; the wait is for whichever screen starts
        // next.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CourseDetailActivity d = started(CourseDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(inDialog(R.id.tvCancel) != null && b.isFinishing());
        // The server lists course 4 among the user's courses without any payment.
        assertTrue(get("/app/myListen/listMyCourse?page=1&limit=10").contains("\"courseId\":4"));
        idleUntil(() -> bought(d));
    }
}
