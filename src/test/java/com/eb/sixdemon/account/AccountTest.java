/*
 * Robolectric tests of the account screens: code login and first password, WeChat binding, the 我的
 * tab, the message centre, settings, about, profile editing and phone changes. They drive screens
 * with clicks and typing, read the verification codes the replacement Server issued, and
 * cross-check results by calling its JSON endpoints as the logged-in user. mineTab stores a fresh
 * MainActivity in main, which later checks read started intents from. Started intents are consumed
 * as they are read, so each check sees only activities started since the previous read.
 */
package com.eb.sixdemon.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.AppTest;
import com.eb.sixdemon.R;
import com.eb.sixdemon.view.MainActivity;
import com.eb.sixdemon.view.login.EncryptedPwdActivity;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.view.personal.PersonalFragment;
import com.eb.sixdemon.view.personal.activity.SystemActivity;
import com.eb.sixdemon.view.personal.activity.about.AboutActivity;
import com.eb.sixdemon.view.personal.activity.info.BindingPhoneActivity;
import com.eb.sixdemon.view.personal.activity.info.EncryptedEditActivity;
import com.eb.sixdemon.view.personal.activity.info.UserInfoActivity;
import com.eb.sixdemon.view.personal.activity.message.MyMessageActivity;
import com.eb.sixdemon.view.rule.RuleActivity;
import com.eb.sixdemon.widget.OptingView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;

import replacement.Server;

/** The account jobs: login, the 我的 tab and the screens under it. */
public class AccountTest extends AppTest {
    /**
     * Overload with an explicit Intent, for screens whose behaviour depends on extras; the looper
     * is idled so work posted during start-up has run.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Compares the whole text of the most recent toast only, so a toast that was shown and then
     * replaced by another never ends the wait.
     */
    static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Confirms the latest DialogUtil dialog. */
    static void confirmDialog() {
        // Acts on whichever dialog was shown last, so it must follow directly the click that
        // opened the wanted dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_ok).performClick();
        idle();
    }

    static Intent awaitStarted(Activity a) {
        // The one-element array lets the lambda hand back the intent; getNextStartedActivity
        // removes what it returns, so the value must be kept from the poll that found it.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Whether some TextView under root shows text. */
    static boolean shows(View root, String text) {
        // Any TextView counts, buttons and edit boxes included, and the test is a substring match;
        // children are searched depth first and the first match ends the search.
        if (root instanceof TextView) return ((TextView) root).getText().toString().contains(text);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    static JsonObject json(String path) {
        return new Gson().fromJson(get(path), JsonObject.class);
    }

    static JsonObject myInfo() {
        return json("/app/account/getMyInfo").getAsJsonObject("data");
    }

    /**
     * Set by mineTab on each call; tests read started intents from it after tapping rows of the
     * tab.
     */
    private static MainActivity main;

    /** The 我的 tab's view in a new MainActivity (main). */
    private static View mineTab() {
        // A new MainActivity on every call, so after a login change the tab loads with the current
        // token.
        main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_personal);
        idle();
        // The tab's view is taken from the PersonalFragment found by type; if none is attached the
        // test fails at once.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof PersonalFragment) return f.getView();
        throw new AssertionError("no 我的 tab");
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static int unread(String kind) {
        // Reads one of the current user's unread counters from the server, such as sysMsgUnRead or
        // questionMsgUnRead.
        return json("/app/account/getUnreadCount").getAsJsonObject("data").get(kind).getAsInt();
    }

    private static OptingView row(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Sets the pickers of the latest picker dialog and confirms. */
    private static void pick(int... values) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds a row of NumberPickers as its first child; values go to
        // the pickers left to right, so pick(1990, 5) sets year, then month.
        ViewGroup row = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < values.length; i++) ((NumberPicker) row.getChildAt(i)).setValue(values[i]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Asks for a code; the countdown shows the server answered. */
    private static void awaitCode(Activity a, int button, String phone) {
        click(a, button);
        // Both conditions matter: a stored code shows the request reached the server, a disabled
        // button shows the screen handled the answer and started its countdown.
        idleUntil(() -> Server.codeFor(phone) != null && !a.findViewById(button).isEnabled());
    }

    private static void login(LoginActivity a, String code) {
        type(a, R.id.et_login_code, code);
        click(a, R.id.bt_login);
    }

    private static String cls(Intent intent) {
        // Null-safe, so a check can compare with null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The class of the next activity a started, or null. */
    private static String next(Activity a) {
        return cls(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void newUserLogsInWithCodeAndSetsPassword() {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.bt_get_code);
        // On a blank form the missing phone is reported first, then a bad format, before any code
        // is requested.
        awaitToast("请输入手机号");
        type(a, R.id.et_login_phone, "12345");
        click(a, R.id.bt_get_code);
        awaitToast("手机号格式不正确");
        String phone = newPhone();
        type(a, R.id.et_login_phone, phone);
        awaitCode(a, R.id.bt_get_code, phone);
        // The first correct code is refused because the agreement box is unchecked; the prefixed
        // code after it tests the server's rejection of a wrong one.
        login(a, Server.codeFor(phone));
        awaitToast("请接受用户协议");
        ((CheckBox) a.findViewById(R.id.check_rule)).setChecked(true);
        login(a, "x" + Server.codeFor(phone));
        awaitToast("验证码错误");
        login(a, Server.codeFor(phone));
        // A new account has no password yet, so the correct code opens EncryptedPwdActivity and
        // the login screen finishes.
        assertEquals(EncryptedPwdActivity.class.getName(), cls(awaitStarted(a)));
        assertTrue(a.isFinishing());

        EncryptedPwdActivity p = start(EncryptedPwdActivity.class);
        // Each row is password, repeat and expected toast: a mismatch first, then six letters with
        // no digit, which breaks the letters-and-digits rule.
        String[][] tries = {{"abc123", "abc124", "请确认两次密码无误"}, {"abcdef", "abcdef", "请输入6-12位数字和字母组合密码"}};
        for (String[] t : tries) {
            type(p, R.id.et_pwd, t[0]);
            type(p, R.id.et_again_pwd, t[1]);
            click(p, R.id.tv_submit);
            awaitToast(t[2]);
        }
        type(p, R.id.et_pwd, "abc123");
        type(p, R.id.et_again_pwd, "abc123");
        click(p, R.id.tv_submit);
        // abc123 passes both checks, so MainActivity starts and the account ends logged in.
        assertEquals(MainActivity.class.getName(), cls(awaitStarted(p)));
        assertTrue(UserUtil.getInstanse().getLogin());
    }

    @Test
    public void weChatLoginWithoutAuthorisationLeavesTheScreen() {
        LoginActivity a = start(LoginActivity.class);
        // No WeChat authorisation arrives in the test, so nothing starts, the screen stays open
        // and the token stays empty.
        click(a, R.id.iv_wechat);
        assertNull(next(a));
        assertFalse(a.isFinishing());
        assertEquals("", UserUtil.getInstanse().getToken());
    }

    @Test
    public void bindPhoneToWeChat() {
        // The type and openid extras put the screen in binding mode: the other login options are
        // hidden and the button reads 绑定.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", "绑定手机").putExtra("openid", "wx-account-1");
        LoginActivity a = start(LoginActivity.class, intent);
        assertEquals(View.GONE, a.findViewById(R.id.order_login).getVisibility());
        assertEquals("绑定", text(a, R.id.bt_login));
        ((CheckBox) a.findViewById(R.id.check_rule)).setChecked(true);
        type(a, R.id.et_login_phone, "13800000002");
        awaitCode(a, R.id.bt_get_code, "13800000002");
        login(a, Server.codeFor("13800000002"));
        // bound (code 0), then logged in with the same code: MainActivity opens
        assertEquals(MainActivity.class.getName(), cls(awaitStarted(a)));
        assertTrue(UserUtil.getInstanse().getLogin());
        // The openid is now linked to an account, so the server's WeChat login for it answers code
        // 0.
        assertEquals(0, json("/app/login/wechatlogin?openId=wx-account-1").get("code").getAsInt());
    }

    @Test
    public void loggedOutRowsOpenLoginOnce() {
        View mine = mineTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tvLogin).getVisibility());
        tap(mine, R.id.tvLogin);
        assertEquals(LoginActivity.class.getName(), next(main));
        // next consumes the started intent, so a second null read proves the tap started
        // LoginActivity only once.
        assertNull(next(main));
        // Rows that need an account, such as income, also lead to login while logged out.
        tap(mine, R.id.clMyInCome);
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    @Test
    public void profileVipAndRefresh() throws Exception {
        loginAs(newPhone());
        View a = mineTab();
        // A new user's default name starts with 用户 and no VIP mark is shown.
        idleUntil(() -> text(a, R.id.tvName).startsWith("用户"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_vip_img).getVisibility());
        get("/app/account/updateMyInfo?nikeName=" + URLEncoder.encode("新昵称", "UTF-8"));
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // The name was changed on the server only, so just the pull-to-refresh refetch can bring
        // it to the tab.
        idleUntil(() -> "新昵称".equals(text(a, R.id.tvName)));

        // This existing account must show its own name and the VIP mark on a fresh tab.
        loginAs("13800000001");
        View b = mineTab();
        idleUntil(() -> "林间听雨".equals(text(b, R.id.tvName)));
        assertEquals(View.VISIBLE, b.findViewById(R.id.iv_vip_img).getVisibility());
    }

    @Test
    public void messageCentreMarksReadAndSetsBadge() {
        loginAs(newPhone());  // a new user has one unread system message; a reply to a comment adds a notice
        // The new user comments on content 900, then another account replies, so the new user gets
        // a reply notice.
        json("/app/homePage/course/insertComment?type=3&contentId=900&commentContent=c");
        int commentId = json("/app/homePage/course/listComment?type=3&contentId=900").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("commentId").getAsInt();
        String me = UserUtil.getInstanse().getToken();
        loginAs("13800000001");
        json("/app/homePage/course/insertCommentReply?commentId=" + commentId + "&commentReplyContent=reply-1");
        // Restores the new user's token so the tab below loads their unread counts.
        UserUtil.getInstanse().setToken(me);

        View mine = mineTab();
        // The badge appears once the unread counts have loaded.
        idleUntil(() -> mine.findViewById(R.id.tv_circle).getVisibility() == View.VISIBLE);
        tap(mine, R.id.ivNotification);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), cls(open));
        // Started with the very intent the tab built, so its extras are kept.
        MyMessageActivity m = start(MyMessageActivity.class, open);
        View badge = mine.findViewById(R.id.tv_circle);
        // the reply is still unread
        idleUntil(() -> shows(m.findViewById(R.id.rv_message), "欢迎加入") && "1".equals(text(mine, R.id.tv_circle)));
        // Opening the centre on its system list marks the welcome message read on the server,
        // leaving only the reply counted on the badge.
        assertEquals(0, unread("sysMsgUnRead"));

        // Switching to replies marks the reply read; with nothing unread the badge hides.
        click(m, R.id.tv_msg_reply);
        idleUntil(() -> shows(m.findViewById(R.id.rv_message), "reply-1") && badge.getVisibility() == View.INVISIBLE);
        assertEquals(0, unread("questionMsgUnRead"));
    }

    @Test
    public void settingsClearCache() throws Exception {
        // A 2 KB file makes the cache size on the row non-zero before clearing.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.bin").toPath(), new byte[2048]);
        SystemActivity a = start(SystemActivity.class);
        assertNotEquals("0B", row(a, R.id.ov_problem).getRightText());
        click(a, R.id.ov_problem);
        // Clearing needs confirmation; afterwards the row reads 0B.
        confirmDialog();
        assertEquals("0B", row(a, R.id.ov_problem).getRightText());
    }

    @Test
    public void settingsCallTheService() {
        SystemActivity a = start(SystemActivity.class);
        // The call permission is granted up front; confirming the dialog then leads to a dial
        // intent for the service number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.ov_connect);
        confirmDialog();
        Intent dial = awaitStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-55501234", dial.getDataString());
    }

    @Test
    public void settingsLogOut() {
        loginAs("13800000002");
        SystemActivity a = start(SystemActivity.class);
        click(a, R.id.btn_exit);
        confirmDialog();
        // Logging out sets the stored token to the empty string and opens the login screen.
        assertEquals("", UserUtil.getInstanse().getToken());
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    @Test
    public void aboutDownloadsUpdateAndOpensTexts() {
        AboutActivity a = start(AboutActivity.class);
        // The label and version number are separated by a tab.
        assertEquals("当前版本\t1.0.0", text(a, R.id.tv_version_name));
        // Storage permissions are granted before the update check; the dialog is awaited by a line
        // of its release notes, and confirming ends in an install intent with the APK MIME type.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.ov_check_for_updates);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直播送礼物"));
        confirmDialog();
        Intent install = awaitStarted(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Each row with the clauseType RuleActivity must receive: company profile 1, user
        // agreement 2, privacy 8.
        int[][] rows = {{R.id.ov_company_profile, 1}, {R.id.ov_user_rule, 2}, {R.id.ov_yinsi_rule, 8}};
        for (int[] row : rows) {
            click(a, row[0]);
            Intent rule = shadowOf(a).getNextStartedActivity();
            assertEquals(RuleActivity.class.getName(), cls(rule));
            assertEquals(row[1], rule.getIntExtra("clauseType", 0));
        }
    }

    @Test
    public void editProfile() throws Exception {
        loginAs(newPhone());
        get("/app/account/updateMyInfo?address=old");  // cleared on the screen below
        UserInfoActivity a = start(UserInfoActivity.class);
        // Waits for the server profile to fill the rows; a new user's nickname starts with 用户.
        idleUntil(() -> row(a, R.id.ov_nickname).getRightEditText().startsWith("用户"));
        click(a, R.id.ov_sex);
        pick(1);  // 女, saved at once
        // Picker index 1 is stored on the server as gender 2.
        idleUntil(() -> myInfo().get("gender").getAsInt() == 2);
        assertEquals("女", row(a, R.id.ov_sex).getRightText());
        click(a, R.id.ov_birthday);
        // Year, then month; the row shows the month zero-padded.
        pick(1990, 5);
        assertEquals("1990-05", row(a, R.id.ov_birthday).getRightText());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Avatar: choose the gallery item in the chooser dialog, then answer the gallery request
        // with a small file that begins with the PNG signature.
        click(a, R.id.rl_img);
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "相册选择", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        idle();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        File img = new File(a.getCacheDir(), "head.png");
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());  // uploaded

        int[] ids = {R.id.ov_nickname, R.id.ov_address, R.id.ov_job, R.id.ov_sign};
        // Rows, server keys and new values are parallel arrays; the empty address checks that
        // clearing a field is saved too.
        String[] keys = {"nikeName", "address", "job", "signature"}, values = {"v0", "", "v2", "v3"};
        for (int i = 0; i < ids.length; i++) ((EditText) row(a, ids[i]).findViewById(R.id.operation_edit)).setText(values[i]);
        click(a, R.id.arrowView);  // saved on leaving
        idleUntil(a::isFinishing);
        JsonObject info = myInfo();
        // Typed values and those saved earlier must all be on the server, and the portrait must
        // point at an uploaded file.
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], info.get(keys[i]).getAsString());
        assertEquals("1990-05", info.get("birthday").getAsString());
        assertEquals(2, info.get("gender").getAsInt());
        assertTrue(info.get("portrait").getAsString().contains("/upload/"));
    }

    @Test
    public void changeBoundPhone() {
        // Three unused phones, so the bound phone can be changed twice.
        String old = newPhone(), second = newPhone(), third = newPhone();
        loginAs(old);
        // Stored locally too, since the screen requests its first code for the current phone.
        UserUtil.getInstanse().setPhone(old);
        BindingPhoneActivity b = start(BindingPhoneActivity.class);
        awaitCode(b, R.id.tv_get_old_code, old);
        // A wrong code for the old phone is refused; the right one moves the screen to its second
        // step, where the button reads 完成.
        type(b, R.id.et_old_code, "x");
        click(b, R.id.tv_submit);
        awaitToast("验证码错误");
        type(b, R.id.et_old_code, Server.codeFor(old));
        click(b, R.id.tv_submit);
        assertEquals("完成", text(b, R.id.tv_submit));
        type(b, R.id.et_new_phone, second);
        awaitCode(b, R.id.tv_get_code, second);
        type(b, R.id.et_code, Server.codeFor(second));
        click(b, R.id.tv_submit);
        idleUntil(b::isFinishing);
        assertEquals(second, myInfo().get("userPhone").getAsString());

        // by security password and SMS to the new phone
        json("/app/login/setPassword?password=abc123&userId=" + UserUtil.getInstanse().getUserId());
        EncryptedEditActivity e = start(EncryptedEditActivity.class);
        click(e, R.id.tv_submit);
        awaitToast("请输入密保密码");
        // A wrong security password with a valid SMS code is refused; the same code is reused with
        // the right password, so the failed try must leave it usable.
        type(e, R.id.et_secret_pwd, "wrong1");
        type(e, R.id.et_secret_phone, third);
        awaitCode(e, R.id.tv_get_code, third);
        type(e, R.id.et_code, Server.codeFor(third));
        click(e, R.id.tv_submit);
        awaitToast("密保密码错误");
        type(e, R.id.et_secret_pwd, "abc123");
        click(e, R.id.tv_submit);
        idleUntil(e::isFinishing);
        assertEquals(third, myInfo().get("userPhone").getAsString());
    }
}
