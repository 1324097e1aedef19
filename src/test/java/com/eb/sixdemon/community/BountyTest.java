/*
 * Robolectric tests of community bounty questions: publishing with and without payment, answering,
 * liking, reporting, adopting and deleting. Two accounts act in turn through loginAs, and the
 * suffix n keeps this run's titles apart in the shared listing. Results are checked on screen and
 * through the replacement server: its list endpoint, direct update and delete calls, and its raw
 * tables read with last and lastId.
 */
package com.eb.sixdemon.community;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.*;

import com.eb.sixdemon.R;
import com.eb.sixdemon.view.index.group.*;
import com.eb.sixdemon.view.personal.activity.offer.*;
import com.eb.sixdemon.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.*;

public class BountyTest extends CommunityBase {
    /**
     * First page of up to ten bounties; a substring check of the raw body is enough because titles
     * carry the run suffix.
     */
    static final String LIST = "/app/homePage/community/listReward?page=1&limit=10";

    @Test
    public void publishRefusesEmptiesPaysWithWeChatOrPublishesAtOnce() throws Exception {
        loginAs(P2);
        PublishOfferActivity a = start(PublishOfferActivity.class);
        click(a, R.id.tvSubmit);
        assertEquals("请输入标题", toast());
        type(a, R.id.etTitle, "paid" + n);
        click(a, R.id.tvSubmit);
        assertEquals("请输入问题描述", toast());
        type(a, R.id.etContent, "how?");
        click(a, R.id.tvSubmit);
        assertEquals("请设置悬赏金额", toast());
        // A lone dot is no usable amount and gets the same toast as an empty field.
        type(a, R.id.etPrice, ".");
        click(a, R.id.tvSubmit);
        assertEquals("请设置悬赏金额", toast());
        // A preset amount; the order checked below must be for 5.0.
        tap(a.findViewById(R.id.rb5));
        click(a, R.id.tvSubmit);
        // The payment choice tries WeChat and reports it missing; until paid, the question must
        // not be listed.
        tap(dialog(R.id.tvGrallery));
        idleUntil(() -> "请下载安装微信".equals(toast()));
        assertFalse(get(LIST).contains("paid" + n));
        // the provider's notification to the server, then WeChat's answer to the app
        assertEquals(5.0, ((Number) last("orders").get("amount")).doubleValue(), 0);
        get("/app/pay/notify?outTradeNo=" + last("orders").get("outTradeNo"));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // errCode 0 is WeChat's success code; delivering it through WXPayEntryActivity lets the
        // app finish publishing.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        idle();
        // Closing the success dialog also closes the publish screen, and the paid question is now
        // listed.
        tap(dialog(R.id.tvCancel));
        assertTrue(a.isFinishing());
        assertTrue(get(LIST).contains("paid" + n));

        PublishOfferActivity f = start(PublishOfferActivity.class);
        type(f, R.id.etTitle, "free" + n);
        type(f, R.id.etContent, "why?");
        // The switch turns the reward off, so publishing needs no payment and the question appears
        // directly.
        click(f, R.id.ivSwitch);
        click(f, R.id.tvSubmit);
        idleUntil(() -> get(LIST).contains("free" + n));
    }

    @Test
    public void answerLikeReportThenOwnerAdoptsAndDeletes() throws Exception {
        loginAs(P2);
        get("/app/homePage/community/insertReward?title=keep" + n + "&content=why");
        get("/app/homePage/community/insertReward?title=ask" + n + "&content=why");
        // rewardId of the ask question, the later insert; keep stays unadopted for the tab checks.
        int id = lastId("rewards", "rewardId");
        String ans = "answer" + n;

        loginAs(P1);
        MyOfferDetailActivity d = start(MyOfferDetailActivity.class, "rewardId", id);
        see(d, "ask" + n);
        type(d, R.id.et, ans);
        click(d, R.id.tvSend);
        // The row exists once the answer shows outside the input box, since find skips EditText.
        idleUntil(() -> in(d, ans, 0) != null);
        // Dismisses the dialog shown after sending.
        tap(dialog(R.id.tvCancel));
        // Only the owner may adopt: the control is hidden for the answerer, and the server refuses
        // adopt and delete from this account.
        assertEquals(View.GONE, in(d, ans, R.id.llTakeAdopt).getVisibility());
        tap(in(d, ans, R.id.llZan));
        idleUntil(() -> text(in(d, ans, R.id.tvZanCount)).equals("1"));
        int answer = lastId("comments", "commentId");
        assertEquals("无权操作", msg("/app/homePage/community/updateReward?commentId=" + answer + "&rewardId=" + id));
        assertEquals("无权操作", msg("/app/homePage/community/deleteReward?rewardId=" + id));
        // A non-owner's menu offers 举报, which opens the report screen.
        tap(menu(d));
        assertEquals("举报", text(dialog(R.id.tvDelete)));
        tap(dialog(R.id.tvDelete));
        assertEquals("ReportActivity", started(d));

        loginAs(P2);
        MyOfferDetailActivity o = start(MyOfferDetailActivity.class, "rewardId", id);
        idleUntil(() -> in(o, ans, 0) != null);
        // As owner, adopt the answer; the server row must then hold its commentId as adoptId.
        tap(in(o, ans, R.id.llTakeAdopt));
        idleUntil(() -> in(o, ans, R.id.llTakeAdopt).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, in(o, ans, R.id.llAdopt).getVisibility());
        assertEquals(answer, lastId("rewards", "adoptId"));

        // All shows both questions, adopted only ask, unadopted only keep.
        MyOfferActivity my = start(MyOfferActivity.class);
        idleUntil(() -> find(tab(my, 0), "ask" + n) != null && find(tab(my, 0), "keep" + n) != null);
        tap(my.findViewById(R.id.rbAdopted));
        idleUntil(() -> find(tab(my, 1), "ask" + n) != null && find(tab(my, 1), "keep" + n) == null);
        tap(my.findViewById(R.id.rbUnAdopted));
        idleUntil(() -> find(tab(my, 2), "keep" + n) != null && find(tab(my, 2), "ask" + n) == null);

        // The owner's menu offers 删除; confirming closes the screen and removes the question from
        // the list.
        tap(menu(o));
        assertEquals("删除", text(dialog(R.id.tvDelete)));
        tap(dialog(R.id.tvDelete));
        tap(dialog(R.id.dialog_base_ok));
        idleUntil(o::isFinishing);
        assertFalse(get(LIST).contains("ask" + n));
    }

    /** The page of 我的悬赏 with this adoptId (0 all, 1 adopted, 2 not adopted). */
    static View tab(MyOfferActivity a, int adoptId) {
        // Pages are matched on their adoptId argument; a page not yet created yields an empty
        // View, so find returns null and polling goes on.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("adoptId") == adoptId && f.getView() != null) return f.getView();
        return new View(a);
    }
}
