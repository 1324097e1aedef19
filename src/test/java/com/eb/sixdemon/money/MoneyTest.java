/*
 * Runs the paying and earning screens end to end with Robolectric against the test server: VIP
 * purchase, group buying, income and withdrawal, study bonus, invitations and comment replies.
 * Payment works in two halves. A converter hook set before each test keeps the last response that
 * carries an outTradeNo. payByWeChat then reports that order as paid to the server and hands a
 * successful PayResp to the WeChat entry activity. Screen helpers advance the main looper in 50 ms
 * steps, find views by exact text and space repeated taps with later(), so each test is a chain of
 * tap, wait on text or toast, and open the next started activity.
 */
package com.eb.sixdemon.money;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.AppTest;
import com.eb.sixdemon.R;
import com.eb.sixdemon.view.MainActivity;
import com.eb.sixdemon.view.index.group_booking.GroupBookingActivity;
import com.eb.sixdemon.view.index.group_booking.GroupBookingSuccessActivity;
import com.eb.sixdemon.view.personal.activity.bounty.GetBountyActivity;
import com.eb.sixdemon.view.personal.activity.distribution.DistributionActivity;
import com.eb.sixdemon.view.personal.activity.distribution.XpenseOrDistributionDetailActivity;
import com.eb.sixdemon.view.personal.activity.groupbooking.MyGroupBookingActivity;
import com.eb.sixdemon.view.personal.activity.income.MyIncomeOrMoneyActivity;
import com.eb.sixdemon.view.personal.activity.myvip.MyVipActivity;
import com.eb.sixdemon.view.personal.activity.myvip.OpenVipActivity;
import com.eb.sixdemon.view.personal.activity.myvip.VipOrderListActivity;
import com.eb.sixdemon.view.personal.activity.revert.RevertActivity;
import com.eb.sixdemon.view.personal.activity.withdraw.WithdrawActivity;
import com.eb.sixdemon.view.rule.RuleActivity;
import com.eb.sixdemon.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.Predicate;
import replacement.Server;
import rxhttp.wrapper.param.RxHttp;

/** One test a job of VIP, group buying, income, bonus and invites, with its refusals; the tests alone act as the payment provider and as WeChat. */
public class MoneyTest extends AppTest {
    /**
     * Raw text of the most recent response containing an outTradeNo. It is static so that
     * payByWeChat can read it, and each new order response overwrites it.
     */
    private static String order;

    @Before
    public void watchOrders() {
        // Every response passes through unchanged and only a copy is recorded; the hook is set
        // before each test.
        RxHttp.setOnConverter(s -> { // the provider knows the number of the order the app got
            if (s.contains("\"outTradeNo\"")) order = s;
            return s;
        });
    }

    /**
     * Also stores the phone in UserUtil; the withdrawal form reads it back, as the et_phone
     * assertion shows.
     */
    static void login(String phone) {
        loginAs(phone);
        UserUtil.getInstanse().setPhone(phone);
    }

    static JsonObject json(String path) throws Exception {
        return new Gson().fromJson(get(path), JsonObject.class);
    }

    /** The provider tells the server the order is paid, then WeChat returns its paid result. */
    static void payByWeChat() throws Exception {
        get("/app/pay/notify?outTradeNo=" + new Gson().fromJson(order, JsonObject.class).getAsJsonObject("data").get("outTradeNo").getAsString());
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        frames();
    }

    /**
     * The intent's component is set to the requested type, so an intent captured from a started
     * activity can be turned into the real activity; 50 ms of looper time then lets its first
     * callbacks run.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), type.getName())).setup().get();
        frames();
        return a;
    }

    /**
     * Fails unless the activity last started from the given activity is of the expected type, then
     * builds it from that same intent so that its extras carry over.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(type, i);
    }

    /**
     * Advances the main looper by 50 ms, running posted and delayed work that falls due in that
     * window; the wait helpers call it on every poll.
     */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Past the repeat-click guards (OnMultiClickListener: looper clock, ClickUtil: wall clock). */
    static void later() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(510);
    }

    static void waitFor(Activity a, int id, String text) {
        // Each poll first runs 50 ms of looper time and then compares. The text must match
        // exactly, so a shown value of ￥365 does not match 365.
        idleUntil(() -> { frames(); return text.equals(text(a, id)); });
    }

    static void waitShown(Activity a, String text) {
        idleUntil(() -> { frames(); return find(a, text) != null; });
    }

    static void waitToast(String text) {
        idleUntil(() -> { frames(); return text.equals(ShadowToast.getTextOfLatestToast()); });
    }

    static void tap(Activity a, int id) {
        // Clears earlier toasts so that a following toast check can only see one raised by this
        // click.
        ShadowToast.reset();
        click(a, id);
        frames();
    }

    /**
     * Searches depth-first, parent before children, and returns the first match or null.
     */
    static View find(View root, Predicate<View> p) {
        if (p.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        return null;
    }

    static View find(View root, String text) {
        // Matches only a TextView whose whole text equals the string, so partial texts and other
        // view types are ignored.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /**
     * The decor view of the most recently created dialog, used to reach the payment and share
     * sheets.
     */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tapText(Activity a, String text) {
        // Waits for the text first, since lists fill asynchronously.
        waitShown(a, text);
        tapText(a.getWindow().getDecorView(), text);
    }

    /** Taps the clickable view holding text. */
    static void tapText(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        ShadowToast.reset();
        v.performClick();
        frames();
    }

    /** Pulls the list down with the finger. */
    static void pull(View v) {
        // Sends seven touch events at x 100 with y at 100, 250, …, 1000: DOWN at 100, MOVE in
        // between and UP at 1000. Event times are t + y / 10, 10 to 100 ms after t, giving a 900
        // pixel downward drag.
        long t = SystemClock.uptimeMillis();
        for (int y = 100; y <= 1000; y += 150)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, y == 100 ? MotionEvent.ACTION_DOWN : y == 1000 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        frames();
    }

    @Test
    public void memberSeesExpiryAndBenefits() {
        login("13800000001");
        MyVipActivity vip = open(MyVipActivity.class, new Intent());
        waitFor(vip, R.id.tv_vip_time, "会员截止日期：2099-12-31");
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_vip_tag).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.ll_bt).getVisibility());
        // The benefits page is loaded as HTML through loadDataWithBaseURL, so its content is
        // checked in the shadow's last loaded data.
        assertTrue(shadowOf((WebView) vip.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("全部付费课程免费听"));
    }

    @Test
    public void openVipNeedsNoticeAndAPaidOrder() throws Exception {
        login("13900001301");
        MainActivity main = open(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_personal);
        // The personal tab's icon is identified by the drawable resource it was created from: the
        // open-VIP icon before paying and the renew icon after.
        idleUntil(() -> { frames(); return vipIcon(main) == R.drawable.zh_kaitonghuiyuan; });
        tap(main, R.id.iv_open_vip);
        MyVipActivity vip = next(main, MyVipActivity.class);
        waitFor(vip, R.id.tv_open, "¥365/年 开通会员");
        tap(vip, R.id.tv_open);
        OpenVipActivity pay = next(vip, OpenVipActivity.class);
        waitFor(pay, R.id.tv_pay_money, "365");
        // While the notice box is unchecked, the first pay tap is refused with a toast and no
        // payment sheet opens.
        tap(pay, R.id.tv_pay);
        assertEquals("请勾选购买须知", ShadowToast.getTextOfLatestToast());
        assertNull(pay.getSupportFragmentManager().findFragmentByTag("actionSheet"));
        ((CheckBox) pay.findViewById(R.id.cb_agree)).setChecked(true);
        // Keeps the next tap on the same button outside the repeat-click window.
        later();
        tap(pay, R.id.tv_pay);
        tapText(dialog(), "支付宝支付");
        waitToast("支付失败");
        later();
        tap(pay, R.id.tv_pay);
        tapText(dialog(), "微信支付");
        waitToast("请下载安装微信");
        // Before payment the member screen hides the expiry line. Afterwards it shows the part of
        // the server's memberEnd before the first space.
        assertEquals(View.GONE, vip.findViewById(R.id.tv_vip_time).getVisibility());

        payByWeChat();
        waitFor(vip, R.id.tv_vip_time, "会员截止日期：" + json("/app/account/getMyMember").getAsJsonObject("data").get("memberEnd").getAsString().split(" ")[0]);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_vip_tag).getVisibility());
        idleUntil(() -> { frames(); return vipIcon(main) == R.drawable.zh_xufeihuiyuan; });
        // The success dialog need not be the latest one, so all shown dialogs are searched.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && find(d.getWindow().getDecorView(), "恭喜您，会员开通成功") != null));

        tap(vip, R.id.tv_recording);
        VipOrderListActivity list = next(vip, VipOrderListActivity.class);
        waitShown(list, "年度会员");
        assertNotNull(find(list, "365"));
    }

    @Test
    public void groupBuyPaidThenCancelledDeletedShared() throws Exception {
        login("13900001302");
        GroupBookingActivity group = open(GroupBookingActivity.class, new Intent());
        waitFor(group, R.id.tv_money, "￥365");
        tap(group, R.id.tv_group_booking);
        // With no group size chosen, tapping buy opens no payment sheet; choosing the 3-person
        // option makes the button fully opaque.
        assertNull(group.getSupportFragmentManager().findFragmentByTag("actionSheet"));
        tapText(group, "3人团");
        assertEquals(1f, group.findViewById(R.id.tv_group_booking).getAlpha(), 0);
        tap(group, R.id.tv_group_booking);
        tapText(dialog(), "微信支付");
        waitToast("请下载安装微信");
        payByWeChat();
        GroupBookingSuccessActivity success = next(group, GroupBookingSuccessActivity.class);
        // The success screen shows one of three members joined, the group state and the per-person
        // price.
        waitFor(success, R.id.tv_members, "已参团1/3人：用户1302");
        assertEquals("拼团中", text(success, R.id.tv_state));
        assertEquals("￥259/人", text(success, R.id.tv_group_money));

        MyGroupBookingActivity mine = open(MyGroupBookingActivity.class, new Intent());
        waitShown(mine, "拼团中");
        assertNotNull(find(mine, "等待参与"));
        // Tapping the group entry opens an info dialog, which is dismissed before the cancel
        // control is tapped.
        tapText(mine, "3人团");
        assertNotNull(find(dialog(), "多人拼团更优惠"));
        ShadowDialog.getLatestDialog().dismiss();
        later();
        tapText(mine, "确认取消拼团");
        waitShown(mine, "拼团失败");
        later();
        tapText(mine, "删除");
        // Waits until the entry has gone from the list, then checks the delete toast.
        idleUntil(() -> { frames(); return find(mine, "3人团") == null; });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomeRecordsAndWithdrawal() throws Exception {
        login("13800000001");
        // The balance is read from the server first, so the screen, the withdraw-all fill and the
        // refreshed amount are all compared against the same value.
        String balance = json("/app/account/getMyIncome").getAsJsonObject("data").get("income").getAsString();
        MyIncomeOrMoneyActivity income = open(MyIncomeOrMoneyActivity.class, new Intent().putExtra("type", 1));
        waitFor(income, R.id.tv_money, balance);
        waitShown(income, "邀请奖励");
        assertNotNull(find(income, "+"));

        tap(income, R.id.tv_withdraw);
        WithdrawActivity w = next(income, WithdrawActivity.class);
        tap(w, R.id.tv_submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // "0" and "." get the same toast as an empty field, so only a positive amount passes the
        // first check.
        type(w, R.id.edit_money, "0");
        tap(w, R.id.tv_submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(w, R.id.edit_money, ".");
        tap(w, R.id.tv_submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        tap(w, R.id.tv_all_withdraw);
        assertEquals(balance, text(w, R.id.edit_money));
        type(w, R.id.edit_money, "1");
        tap(w, R.id.tv_submit);
        assertEquals("请输入支付宝实名", ShadowToast.getTextOfLatestToast());
        type(w, R.id.et_ali_name, "林雨");
        tap(w, R.id.tv_submit);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", text(w, R.id.et_phone));
        type(w, R.id.et_ali_account, "lin@example.com");
        tap(w, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Requesting a code disables the button, and that is awaited before a code is typed. A
        // wrong code ends in an error toast; the code from Server.codeFor then succeeds and closes
        // the screen.
        tap(w, R.id.tv_get_code);
        idleUntil(() -> !w.findViewById(R.id.tv_get_code).isEnabled());
        type(w, R.id.et_code, "x");
        tap(w, R.id.tv_submit);
        waitToast("验证码错误");
        type(w, R.id.et_code, Server.codeFor("13800000001"));
        tap(w, R.id.tv_submit);
        waitToast("提现申请已提交");
        assertTrue(w.isFinishing());

        // The expected balance after withdrawing 1, written without trailing zeros: 25.50 minus 1
        // gives 24.50, shown as 24.5, and 10.00 gives 9.
        String left = new BigDecimal(balance).subtract(BigDecimal.ONE).stripTrailingZeros().toPlainString();
        pull(income.findViewById(R.id.srl));
        waitFor(income, R.id.tv_money, left);
        waitShown(income, "刷新完成");
        // The outgoing tab lists only entries with a minus sign, so no plus sign remains.
        tapText(income, "支出");
        waitShown(income, "-");
        assertNull(find(income, "+"));
    }

    @Test
    public void bonusClaimedOnceThenButtonOff() throws Exception {
        login("13900001303");
        get("/app/myBonus/insertStudyTime?timer=1200");
        MyIncomeOrMoneyActivity bonus = open(MyIncomeOrMoneyActivity.class, new Intent().putExtra("type", 2));
        waitFor(bonus, R.id.tv_money, "0");
        tap(bonus, R.id.tv_right);
        Intent rules = shadowOf(bonus).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), rules.getComponent().getClassName());
        // The rules link opens RuleActivity with clause type 6; later() then spaces the next tap.
        assertEquals(6, rules.getIntExtra("clauseType", 0));

        later();
        tap(bonus, R.id.tv_withdraw);
        GetBountyActivity get = next(bonus, GetBountyActivity.class);
        waitFor(get, R.id.tv_3, "1");
        assertEquals("20", text(get, R.id.tv_time));
        assertEquals("注：每学习10分钟可以领取0.5元奖励金", text(get, R.id.tvDesc));
        assertTrue(get.findViewById(R.id.tv_get_bounty).isEnabled());
        // After claiming, tv_3 falls to 0, tv_2 shows 1 and the button is disabled, so the bonus
        // can be claimed only once.
        tap(get, R.id.tv_get_bounty);
        waitFor(get, R.id.tv_3, "0");
        assertEquals("1", text(get, R.id.tv_2));
        assertFalse(get.findViewById(R.id.tv_get_bounty).isEnabled());

        pull(bonus.findViewById(R.id.srl));
        waitFor(bonus, R.id.tv_money, "1");
        waitShown(bonus, "学习奖励");
    }

    @Test
    public void inviteCardInviteesAndRecordsByMonth() throws Exception {
        login("13800000001");
        DistributionActivity dist = open(DistributionActivity.class, new Intent());
        // The invite total must equal the count field of the server's invite list.
        waitFor(dist, R.id.tv_num, "累计邀请人数：" + json("/app/account/listMyInvite").get("count").getAsInt() + "人");
        assertNotNull(((ImageView) dist.findViewById(R.id.iv_qr_code)).getDrawable());
        // Saving the invite card needs storage permissions, granted on the application before the
        // share dialog opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(dist, R.id.tv_share);
        assertNotNull(((ImageView) dialog().findViewById(R.id.ivCode)).getDrawable());
        dialog().findViewById(R.id.llSave).performClick();
        waitToast("保存成功");

        // Tapping an invitee opens their reward details: one month shows no data and the other an
        // invite reward of 10. The spend view for user 1 is the other way round, empty in the
        // first month picked and 19.9 in the other.
        tapText(dist, "小周");
        XpenseOrDistributionDetailActivity detail = next(dist, XpenseOrDistributionDetailActivity.class);
        waitShown(detail, "邀请奖励");
        pickMonth(detail, 2020, 4);
        waitShown(detail, "暂无数据");
        pickMonth(detail, 2020, 3);
        waitShown(detail, "邀请奖励");
        assertNotNull(find(detail, "10"));

        XpenseOrDistributionDetailActivity spent = open(XpenseOrDistributionDetailActivity.class, new Intent().putExtra("type", 2).putExtra("userId", "1"));
        pickMonth(spent, 2020, 3);
        waitShown(spent, "暂无数据");
        pickMonth(spent, 2020, 4);
        waitShown(spent, "19.9");
    }

    @Test
    public void repliesAndLikesOnMyComment() throws Exception {
        // One account likes comment 1 and replies to it, then the test switches to another fixture
        // account. That account's reply screen lists the reply first with tv_awesome hidden, while
        // the next row shows it.
        login("13900001307");
        get("/app/homePage/course/updateCourseComment?type=1&commentId=1&thumb=1");
        get("/app/homePage/course/insertCommentReply?commentId=1&commentReplyContent=" + java.net.URLEncoder.encode("说得真好", "UTF-8"));
        login("13800000002");
        RevertActivity revert = open(RevertActivity.class, new Intent());
        waitShown(revert, "说得真好");
        assertNotNull(find(revert, "小周:第一讲就很实用！"));
        RecyclerView rows = revert.findViewById(R.id.rv_revert_list);
        assertEquals("用户1307", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_awesome).getVisibility());
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_awesome).getVisibility());
    }

    /**
     * The resource id the drawable was created from, as recorded by Robolectric's drawable shadow.
     */
    private static int vipIcon(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.iv_open_vip)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Spaces the tap and opens the date filter. It then takes the row holding the first
     * NumberPicker found, sets that row's first two children to the year and month, and confirms.
     */
    private static void pickMonth(XpenseOrDistributionDetailActivity a, int year, int month) throws Exception {
        later();
        tap(a, R.id.tv_filter_date);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup row = (ViewGroup) find(d.getWindow().getDecorView(), v -> v instanceof NumberPicker).getParent();
        ((NumberPicker) row.getChildAt(0)).setValue(year);
        ((NumberPicker) row.getChildAt(1)).setValue(month);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
    }
}
