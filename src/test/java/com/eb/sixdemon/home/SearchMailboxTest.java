/*
 * Checks two screens reached from the home tab: search, with its locally stored history, and the
 * mailbox feedback form. Searching writes keywords through DbManager, so the test clears that
 * store first. It later reads the store back to confirm what a typed search and a tapped hot
 * keyword saved, and that the delete dialog empties it. The mailbox test walks the form's checks
 * in order (industry, then area, then content) and finally reads the mail the server stored.
 */
package com.eb.sixdemon.home;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.sixdemon.R;
import com.eb.sixdemon.util.DbManager;
import com.eb.sixdemon.view.index.activity.MailboxActivity;
import com.eb.sixdemon.view.index.search.SearchActivity;
import com.eb.sixdemon.view.index.search.SearchListFragment;
import com.eb.sixdemon.widget.OptingView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class SearchMailboxTest extends HomeBase {

    static TagFlowLayout tags(SearchActivity s, int id) {
        return s.findViewById(id);
    }

    /**
     * Switches the result pager to the given tab and lets it settle. It then reads the first row
     * of the SearchListFragment found at that point; each tab's rows use a different text view id,
     * so the caller passes it.
     */
    static String firstRow(SearchActivity s, int tab, int id) {
        ((ViewPager) s.findViewById(R.id.search_viewpager)).setCurrentItem(tab);
        idle();
        return text(row(fragment(s, SearchListFragment.class).getView().findViewById(R.id.rv_list), 0), id);
    }

    @Test
    public void searchKeepsALocalHistory() {
        loginAs("13800000001");
        // The history store is wiped so that later checks see only this test's keywords: it starts
        // empty and ends up holding the typed keyword and the tapped hot keyword, in that order.
        DbManager.delAllData();
        SearchActivity s = start(SearchActivity.class);
        idleUntil(() -> tags(s, R.id.hot_search_tag).getChildCount() == 3);
        assertEquals(0, tags(s, R.id.history_search_tag).getChildCount());
        // Both taps with nothing entered only raise a toast: searching needs a keyword, and
        // deleting needs at least one history entry.
        click(s, R.id.tv_search);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        click(s, R.id.iv_del);
        assertEquals("暂无历史记录", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_search)).setText("读");
        click(s, R.id.tv_search);
        idleUntil(() -> ((ViewPager) s.findViewById(R.id.search_viewpager)).getAdapter() != null);
        assertEquals("亲子阅读指南", firstRow(s, 0, R.id.tvName));
        assertEquals("亲子共读答疑", firstRow(s, 1, R.id.tvTitle));
        assertEquals("孩子不爱读书怎么办？", firstRow(s, 2, R.id.tv_reward_title));

        SearchActivity again = start(SearchActivity.class); // the history shows on opening; a hot keyword is kept too
        assertEquals("读", ((TextView) tags(again, R.id.history_search_tag).getChildAt(0)).getText().toString());
        idleUntil(() -> tags(again, R.id.hot_search_tag).getChildCount() == 3);
        tags(again, R.id.hot_search_tag).getChildAt(1).performClick();
        // Index 1 holds the tapped hot keyword and index 0 the typed one, so entries are kept in
        // insertion order.
        assertEquals("睡眠", DbManager.queryAllData().get(1).getHistoryText());
        click(again, R.id.iv_del);
        // Deleting a non-empty history asks for confirmation first; after OK, both the tag view
        // and the store are empty.
        dialogWith(R.id.dialog_base_ok).findViewById(R.id.dialog_base_ok).performClick();
        idle();
        assertEquals(0, tags(again, R.id.history_search_tag).getChildCount());
        assertTrue(DbManager.queryAllData().isEmpty());
    }

    @Test
    public void mailboxChecksAndSends() throws Exception {
        loginAs("13800000001");
        MailboxActivity m = start(MailboxActivity.class);
        OptingView industry = m.findViewById(R.id.ov_industry), area = m.findViewById(R.id.ov_are);
        // Each submit below stops at the first missing field, so the toasts arrive in form order.
        tap(m.findViewById(R.id.tv_submit));
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        tap(industry);
        RecyclerView list = dialogWith(R.id.rlv_list).findViewById(R.id.rlv_list);
        idleUntil(() -> count(list) == 4);
        // The industry dialog lists 4 entries; row 1 is picked and shown on the form, and the
        // stored mail later carries industry id 2 for it.
        row(list, 1).performClick();
        assertEquals("互联网", industry.getRightText());
        tap(m.findViewById(R.id.tv_submit));
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> { // the regions are read on a worker thread
            tap(area);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("北京市北京市东城区", area.getRightText());
        tap(m.findViewById(R.id.tv_submit));
        assertEquals("请输入您想对我们说的话", ShadowToast.getTextOfLatestToast());
        ((EditText) m.findViewById(R.id.et_content)).setText("希望多一些职场课");
        // The counter shows the text length over the 500 maximum: the eight-character message
        // gives 8/500.
        assertEquals("8/500", text(m.getWindow().getDecorView(), R.id.tv_content_num));
        tap(m.findViewById(R.id.tv_submit));
        idleUntil(() -> dialogWith(R.id.tvCancel) != null);
        List<Map<String, Object>> mails = stored("mails");
        Map<String, Object> mail = mails.get(mails.size() - 1);
        // The three stored fields are joined with | so that one assertion covers content, area and
        // industry id.
        assertEquals("希望多一些职场课|北京市北京市东城区|2", mail.get("content") + "|" + mail.get("area") + "|" + mail.get("industryId"));
        dialogWith(R.id.tvCancel).findViewById(R.id.tvCancel).performClick();
        idle();
        assertTrue(m.isFinishing());
    }
}
