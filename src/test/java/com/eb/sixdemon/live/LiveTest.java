/*
 * Exercises the live-stream screens against a local server: the live list with its tabs, joining a
 * room, chatting, gifts paid through the payment flow, and the countdown shown before a stream
 * starts. A second participant is played by Viewer, a raw socket that sends and parses the same
 * $_-terminated JSON frames as the app. The test can therefore check both what the app shows and
 * what another member of the room receives. Helpers lay views out at a fixed 1080 by 1920 size so
 * that RecyclerViews create their rows, and flatten each row's text for comparison.
 */
package com.eb.sixdemon.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.sixdemon.AppTest;
import com.eb.sixdemon.R;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.index.activity.LiveActivity;
import com.eb.sixdemon.view.index.live.LivePlayActivity;
import com.eb.sixdemon.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.netty.channel.Channel;
import replacement.Server;

public class LiveTest extends AppTest {

    /** The other viewer: a plain socket in the room, speaking JSON$_. */
    static class Viewer {
        final Socket socket;
        final Reader in;
        /**
         * buf holds characters that have been read but not yet split into frames, so a frame cut
         * across two reads is completed by the next read; seen keeps every parsed frame, including
         * those that await skipped.
         */
        final StringBuilder buf = new StringBuilder();
        final List<JsonObject> seen = new ArrayList<>();
        final String token;

        /**
         * Connecting sends command 1 at once, which the app shows as this viewer entering the
         * room. The 10 second read timeout makes a stalled await fail rather than hang.
         */
        Viewer(String token) throws Exception {
            this.token = token;
            socket = new Socket("127.0.0.1", Server.socketPort());
            socket.setSoTimeout(10_000);
            in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
            send(1, "");
        }

        void send(int command, String msg) throws Exception {
            // A frame is JSON followed by the two characters $_, and the room is fixed to liveId
            // 1. The commands used here are 1 enter, 2 leave, 3 gift and 4 chat.
            String json = "{\"command\":" + command + ",\"liveId\":1,\"token\":\"" + token + "\",\"msg\":\"" + msg + "\"}$_";
            socket.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }

        /** Reads messages until one of the command from the given nick arrives. */
        JsonObject await(int command, String nick) throws Exception {
            char[] chars = new char[4096];
            while (true) {
                int end;
                // Every complete frame already buffered is parsed and removed, with end + 2
                // dropping the delimiter too. For example, with buf holding {A}$_{B, only {A} is
                // consumed and {B waits for more input. The method blocks on read only when no
                // complete frame remains.
                while ((end = buf.indexOf("$_")) >= 0) {
                    JsonObject m = new Gson().fromJson(buf.substring(0, end), JsonObject.class);
                    buf.delete(0, end + 2);
                    seen.add(m);
                    // A match needs both the command and the nikeName; frames from other senders
                    // or with other commands are only recorded.
                    if (m.get("command").getAsInt() == command && m.get("nikeName").getAsString().equals(nick)) return m;
                }
                int n = in.read(chars);
                // read returns -1 once the server closes the stream; without this check the loop
                // would spin forever on an unchanged buffer.
                if (n < 0) throw new AssertionError("socket closed");
                buf.append(chars, 0, n);
            }
        }
    }

    /**
     * Logs in as the phone only to take its token. Callers then log in as another account, so the
     * app and the Viewer act as two different participants.
     */
    static String tokenOf(String phone) {
        loginAs(phone);
        return com.eb.baselibrary.util.UserUtil.getInstanse().getToken();
    }

    /**
     * Starts the play screen for a liveId with an empty cover, then idles once so that its first
     * requests run before the caller starts polling.
     */
    static ActivityController<LivePlayActivity> open(int liveId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra("liveId", liveId).putExtra("cover", "");
        ActivityController<LivePlayActivity> c = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        idle();
        return c;
    }

    /**
     * Forces a measure and layout on a fixed 1080 by 1920 screen; RecyclerViews add their child
     * rows during layout, so without this the row helpers could see no children.
     */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The texts shown under a view, one line per child row (its TextViews joined). */
    static List<String> rows(ViewGroup list) {
        layout(list.getRootView());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)));
        return rows;
    }

    /**
     * A TextView, EditText included, gives its text. A group gives its descendants' texts joined
     * depth-first with no separator, so a row's title and host read as one run-together string.
     * Any other view gives an empty string.
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * False on an empty chat, so polling on it retries until the first message arrives.
     */
    static boolean lastRow(Activity a, String row) {
        List<String> rows = rows(a.findViewById(R.id.recyclerViewChat));
        return !rows.isEmpty() && rows.get(rows.size() - 1).equals(row);
    }

    /**
     * Sets the text and sends Enter down and up, the way the keyboard would; the chat test checks
     * that an empty entry sends no frame.
     */
    static void enter(Activity a, String s) {
        EditText et = a.findViewById(R.id.et);
        et.setText(s);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Moves the looper clock one second ahead before each click so that consecutive taps are
     * spaced apart in looper time, then runs pending work.
     */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    /**
     * True only while the latest dialog is still showing and contains the view; a dismissed dialog
     * counts as not shown.
     */
    static boolean shown(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * is not found and this throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void browseLivesAndUpcomingOpensRoom() {
        loginAs("13800000001");
        LiveActivity a = start(LiveActivity.class);
        // Waits until the live page exists and its rows, joined with |, start with the expected
        // title and host text run together.
        idleUntil(() -> page(a, "直播中") != null && String.join("|", rows(page(a, "直播中"))).startsWith("职场问答直播林晓"));
        // The second tab's custom view sits inside the tab's own view, and clicking that parent is
        // what selects the tab.
        View tab2 = (View) a.<com.eb.baselibrary.widget.tablayout.XTabLayout>findViewById(R.id.tb_filtrate).getTabAt(1).getCustomView().getParent();
        tap(tab2);
        idleUntil(() -> page(a, "预告") != null && rows(page(a, "预告")).size() == 1);
        assertTrue(rows(page(a, "预告")).get(0).startsWith("亲子共读答疑陈静"));
        assertTrue(((View) tab2).findViewById(R.id.tab_text).isSelected());
        // The single upcoming entry opens LivePlayActivity with liveId 2, the same id the
        // countdown test opens directly.
        page(a, "预告").getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("liveId", 0));
    }

    /** The list of the page with this title. */
    static ViewGroup page(AppCompatActivity a, String title) {
        layout(a.getWindow().getDecorView());
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && title.equals(f.getArguments().getString("title")) && f.getView() != null) return f.getView().findViewById(R.id.rv_live);
        }
        return null;
    }

    @Test
    public void watchLiveChatAndLeave() throws Exception {
        String other = tokenOf("13800000002");
        loginAs("13800000001");
        ActivityController<LivePlayActivity> c = open(1);
        LivePlayActivity a = c.get();
        // The room is ready once the app's own entry appears as the last chat row.
        idleUntil(() -> lastRow(a, "林间听雨：进入了直播间"));
        assertEquals("职场问答直播", text(a, R.id.tvLiveTitle));
        assertEquals(View.GONE, a.findViewById(R.id.ivCover).getVisibility()); // the player prepared the play address
        assertEquals("1", text(a, R.id.tvWatch));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llAdv).getVisibility());

        // The second participant joins only after the app has settled, so its entry row and the
        // watch count rising to 2 can be awaited on the app side.
        Viewer b = new Viewer(other);
        idleUntil(() -> lastRow(a, "小周：进入了直播间") && text(a, R.id.tvWatch).equals("2"));
        enter(a, "");
        enter(a, "大家好");
        assertEquals("大家好", b.await(4, "林间听雨").get("msg").getAsString());
        // Every frame the viewer saw up to the chat message is checked, showing that the empty
        // entry was never sent as a chat frame.
        for (JsonObject m : b.seen) assertFalse(m.get("command").getAsInt() == 4 && m.get("msg").getAsString().isEmpty());
        idleUntil(() -> lastRow(a, "林间听雨：大家好"));
        b.send(4, "你好");
        idleUntil(() -> lastRow(a, "小周：你好"));
        // Command 2 makes the viewer leave; the app shows the leave row, and the count drops back
        // to 1.
        b.send(2, "");
        idleUntil(() -> lastRow(a, "小周：离开了直播间") && text(a, R.id.tvWatch).equals("1"));

        tap(a.findViewById(R.id.llAdv));
        Intent course = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("courseId"));

        // leaving: the others see it, the client ends, the connection closes
        b.send(1, "");
        // The viewer rejoins so that someone remains in the room to observe the app leaving; the
        // count is back at 2.
        idleUntil(() -> text(a, R.id.tvWatch).equals("2"));
        // The client is read before destroy because it is later joined as a Thread and its channel
        // is read reflectively.
        Object client = field(a, "nettyClient");
        c.pause().stop().destroy();
        // A short looper idle lets work posted during destroy run before the viewer waits for the
        // leave frame, whose persons field must then be 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("1", b.await(2, "林间听雨").get("persons").getAsString());
        ((Thread) client).join(5000);
        assertFalse(((Thread) client).isAlive());
        Channel channel = (Channel) field(client, "channel");
        idleUntil(() -> !channel.isActive());
        b.socket.close();
    }

    @Test
    public void upcomingCountdownAndShare() throws Exception {
        loginAs("13800000001");
        ActivityController<LivePlayActivity> c = open(2);
        LivePlayActivity a = c.get();
        idleUntil(() -> !text(a, R.id.tv_second).isEmpty());
        // Seconds left until the fixed start time, from which the day and hour fields are derived.
        // For example, left = 90061 gives day 1 (90061 / 86400), and 90061 % 86400 = 3661 gives
        // hour 01 (3661 / 3600, two digits).
        long left = TimeUtil.dateToTimestamp("2099-06-01 20:00:00", "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis() / 1000;
        assertEquals("亲子共读答疑", text(a, R.id.tvLiveTitle));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llHerald).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llInput).getVisibility());
        assertEquals(String.valueOf(left / 86400), text(a, R.id.tv_day));
        assertEquals(String.format("%02d", left % 86400 / 3600), text(a, R.id.tv_hour));
        // Moving the looper one second ahead must step the seconds field down by one, wrapping 00
        // to 59: (second + 59) % 60 turns 0 into 59 and 37 into 36.
        int second = Integer.parseInt(text(a, R.id.tv_second));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals((second + 59) % 60, Integer.parseInt(text(a, R.id.tv_second)));

        // Storage permissions are granted up front so that saving the share card does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        tap(a.findViewById(R.id.ivHeraldShare));
        idleUntil(() -> shown(R.id.llSave));
        Dialog share = ShadowDialog.getLatestDialog();
        // Neither share target does anything visible here, so the dialog stays open; only saving
        // dismisses it.
        tap(share.findViewById(R.id.llWeChat));
        tap(share.findViewById(R.id.llMoments));
        assertTrue(share.isShowing()); // nothing was shared
        tap(share.findViewById(R.id.llSave));
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isShowing());
        c.pause().stop().destroy();
        idle();
    }

    @Test
    public void giftPaidByWeChatShowsInEveryRoom() throws Exception {
        String other = tokenOf("13800000002");
        loginAs("13800000001");
        ActivityController<LivePlayActivity> c = open(1);
        LivePlayActivity a = c.get();
        idleUntil(() -> lastRow(a, "林间听雨：进入了直播间"));
        Viewer b = new Viewer(other);
        idleUntil(() -> text(a, R.id.tvWatch).equals("2"));

        // The gift dialog runs twice, first through the Alipay option and then through WeChat.
        // Neither attempt completes, so no gift row appears yet.
        chooseGift(a, "llAlilPay");
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())); // Alipay ends unpaid
        chooseGift(a, "llWeChat");
        idleUntil(() -> "请下载安装微信".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup gifts = a.findViewById(R.id.ll_gift_parent);
        assertEquals(0, gifts.getChildCount());

        // the WeChat app's answer: paid
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        Intent paid = new Intent(a, WXPayEntryActivity.class).putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup();
        // The payment result makes the app send command 3. The viewer receives the gift name, a
        // count of 2 and a non-empty cover, and the app's own gift area then shows exactly one
        // row.
        JsonObject gift = b.await(3, "林间听雨");
        assertEquals("咖啡", gift.get("giftName").getAsString());
        assertEquals("2", gift.get("giftNum").getAsString());
        assertFalse(gift.get("cover").getAsString().isEmpty());
        idleUntil(() -> gifts.getChildCount() == 1);
        assertEquals("林间听雨 送出咖啡 ×2", text(gifts.getChildAt(0)));
        c.pause().stop().destroy();
        idle();
        b.socket.close();
    }

    /** Opens the gift dialog, takes two coffees and pays through the given channel. */
    private void chooseGift(LivePlayActivity a, String channel) throws Exception {
        tap(a.findViewById(R.id.ivGift));
        idleUntil(() -> shown(R.id.llPay));
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> items = rows(d.findViewById(R.id.recyclerView));
        // The list has 3 items and the second is the coffee priced 6, compared through FormatUtil
        // so that the number formatting matches the screen.
        assertEquals("咖啡" + FormatUtil.setDoubleToString(6), items.get(1));
        assertEquals(3, items.size());
        tap(((ViewGroup) d.findViewById(R.id.recyclerView)).getChildAt(1));
        TextView price = ((View) d.findViewById(R.id.llPay).getParent()).findViewById(R.id.tvPrice); // the items have a tvPrice too
        assertEquals(FormatUtil.setDoubleToString(6), price.getText().toString());
        // The count starts at 1 after selection; two adds and one subtract give 1 + 2 - 1 = 2, and
        // the price becomes 2 × 6 = 12.
        tap(d.findViewById(R.id.ivAdd));
        tap(d.findViewById(R.id.ivAdd));
        tap(d.findViewById(R.id.ivSub));
        assertEquals("2", ((TextView) d.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(FormatUtil.setDoubleToString(12), price.getText().toString());
        tap(d.findViewById(R.id.llPay));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(pay.findViewById(R.id.llAlilPay));
        // Any channel other than llWeChat picks the Alipay option.
        tap(pay.findViewById(channel.equals("llWeChat") ? R.id.llWeChat : R.id.llAlilPay));
    }
}
