/*
 * Drives the home tab and the course lists it leads to through Robolectric, using helpers
 * inherited from HomeBase to start screens, wait on the main looper and read rows. Each test
 * starts from one screen and waits for its lists to fill. It then taps rows, banners or entries
 * and checks either the text shown or the activity that would be started next. The questionnaire
 * test also reads what the server stored and the flag kept in UserUtil, so one flow is checked
 * both locally and remotely.
 */
package com.eb.sixdemon.home;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;
import com.eb.sixdemon.view.MainActivity;
import com.eb.sixdemon.view.index.IndexFragment;
import com.eb.sixdemon.view.index.QuestionFragment;
import com.eb.sixdemon.view.index.QuestionnaireInvestigationActivity;
import com.eb.sixdemon.view.index.activity.AllCourseActivity;
import com.eb.sixdemon.view.index.activity.DailyHearsActivity;
import com.eb.sixdemon.view.index.activity.ExcellentCourseActivity;
import com.eb.sixdemon.view.index.fragment.CourseFragment;
import com.eb.sixdemon.view.index.fragment.ExcellentClassFragment;
import com.eb.sixdemon.view.index.group.RecommendCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HomeTest extends HomeBase {

    /**
     * Builds MainActivity and returns the root view of its IndexFragment; each call starts a new
     * activity, which the questionnaire test relies on after each login.
     */
    static View home() {
        return fragment(start(MainActivity.class), IndexFragment.class).getView();
    }

    @Test
    public void homeListsPagesAndOpensTargets() {
        View v = home(); // logged out: no questionnaire
        // No dialog carrying dialog_base_msg may be open at this point, since this test never logs
        // in.
        assertNull(dialogWith(R.id.dialog_base_msg));
        // paged is given the list id plus 10 and 14; index 13 below is the fourteenth row, so it
        // exists only once the list holds 14 rows.
        RecyclerView recommend = v.findViewById(R.id.recyclerViewRecommendClass), all = paged(v, R.id.recyclerViewAllClass, 10, 14);
        assertEquals(9, count(recommend));
        assertEquals("成长小课9", text(row(all, 13), R.id.tvName));
        // openRow gives back the id tied to the tapped row: index 13 yields 14 and index 1 yields
        // 2.
        assertEquals("14", openRow(all, 13));
        assertEquals("2", openRow(recommend, 1));

        // The first child of banner_view holds the banner pages. Each page is clicked and the
        // simple name of the activity it starts is recorded, so the set must contain exactly these
        // two screens whatever the page order or repeats.
        ViewGroup pages = (ViewGroup) ((ViewGroup) v.findViewById(R.id.banner_view)).getChildAt(0);
        HashSet<String> opened = new HashSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            opened.add(nextName());
        }
        assertEquals(new HashSet<>(Arrays.asList("CourseDetailActivity", "LivePlayActivity")), opened);

        // ids and want are parallel arrays of 11 entries each. The first six entries need a login,
        // and since this test runs logged out they open LoginActivity; the other five open their
        // own screens. An entry added to one array needs its partner at the same position in the
        // other.
        int[] ids = {R.id.llLive, R.id.llGroup, R.id.rl_vip, R.id.llSearch, R.id.ivPin, R.id.ivSale,
                R.id.llDayListen, R.id.llClass, R.id.llEmail, R.id.llMoreRecommendClass, R.id.llMoreAllClass};
        String[] want = "Login Login Login Login Login Login DailyHears ExcellentCourse Mailbox RecommendCourse AllCourse".split(" ");
        for (int i = 0; i < ids.length; i++) {
            tap(v.findViewById(ids[i]));
            assertEquals(want[i] + "Activity", nextName());
        }
    }

    @Test
    public void questionnaireIsClosedOrAnsweredPageByPage() throws Exception {
        String closer = newPhone();
        login(closer);
        home();
        dialogWith(R.id.dialog_base_close).findViewById(R.id.dialog_base_close).performClick();
        idleUntil(() -> UserUtil.getInstanse().getIsQuestion() == 0);
        assertEquals(0, login(closer).get("isQuestionnaire").getAsInt());

        String phone = newPhone();
        assertEquals(1, login(phone).get("isQuestionnaire").getAsInt());
        home();
        assertEquals("师父邀请您进行问卷调查", text(dialogWith(R.id.dialog_base_msg).getWindow().getDecorView(), R.id.dialog_base_msg));
        tap(dialogWith(R.id.dialog_base_ok).findViewById(R.id.dialog_base_ok));
        // Built from the intent captured by next(), so the activity receives whatever extras the
        // dialog's OK button put there.
        QuestionnaireInvestigationActivity q = Robolectric.buildActivity(QuestionnaireInvestigationActivity.class, next()).setup().get();
        XViewPager pager = q.findViewById(R.id.viewPager);
        // The pager fills asynchronously; waiting for an adapter with 2 pages keeps the submit
        // taps below from running against an empty pager.
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        click(q, R.id.tvSubmit); // nothing chosen: stays
        assertEquals(0, pager.getCurrentItem());
        View page = fragment(q, QuestionFragment.class).getView();
        assertEquals("1.您最想提升哪方面？", text(page, R.id.tvName));
        // Choosing the first answer on page one lets the same submit button advance to page two
        // instead of staying put.
        row(page.findViewById(R.id.recyclerView), 0).performClick();
        click(q, R.id.tvSubmit);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("提交", text(q.getWindow().getDecorView(), R.id.tvSubmit));
        // Looked up again after the page change, so these rows belong to the second question; rows
        // 0 and 1 are both chosen.
        RecyclerView second = fragment(q, QuestionFragment.class).getView().findViewById(R.id.recyclerView);
        row(second, 0).performClick();
        row(second, 1).performClick();

        // Kept so that it can be put back after the deliberate failure below.
        String token = UserUtil.getInstanse().getToken();
        UserUtil.getInstanse().setToken("expired"); // a failed submit, then a retry
        click(q, R.id.tvSubmit);
        idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        UserUtil.getInstanse().setToken(token);
        click(q, R.id.tvSubmit);
        idleUntil(() -> dialogWith(R.id.tvCancel) != null);
        List<Map<String, Object>> saved = stored("questionnaires");
        // The last stored questionnaire holds one object per question, mapping its id to the
        // chosen answer ids joined by commas: answer 1 for the first question, answers 4 and 5
        // (rows 0 and 1) for the second.
        assertEquals("[{\"1\":\"1\"},{\"2\":\"4,5\"}]", saved.get(saved.size() - 1).get("answerIds"));
        // After success the local flag is cleared as well, and a new login confirms that the
        // server agrees.
        assertEquals(0, UserUtil.getInstanse().getIsQuestion());
        dialogWith(R.id.tvCancel).findViewById(R.id.tvCancel).performClick();
        idle();
        assertTrue(q.isFinishing());
        assertEquals(0, login(phone).get("isQuestionnaire").getAsInt());
    }

    @Test
    public void allCoursesByCategory() {
        AllCourseActivity a = start(AllCourseActivity.class);
        RecyclerView tabs = a.findViewById(R.id.recyclerViewTab);
        // The tab list loads 4 categories. Tapping index 3 replaces the CourseFragment, whose list
        // is then looked up again and must hold 4 rows, the first opening id 4.
        idleUntil(() -> count(tabs) == 4);
        paged(fragment(a, CourseFragment.class).getView(), R.id.recyclerView, 10, 14);
        row(tabs, 3).performClick(); // 健康生活
        idle();
        RecyclerView health = fragment(a, CourseFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> count(health) == 4);
        assertEquals("4", openRow(health, 0));
    }

    @Test
    public void dailyListening() {
        DailyHearsActivity d = start(DailyHearsActivity.class);
        // The first row opens id 2. The first banner page opens course 4, read from the courseId
        // extra of the next intent.
        assertEquals("2", openRow(paged(d.findViewById(android.R.id.content), R.id.rv_list, 10, 12), 0));
        ((ViewGroup) ((ViewGroup) d.findViewById(R.id.banner_view)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("4", next().getStringExtra("courseId"));
    }

    @Test
    public void boutiqueCoursesByCategory() {
        ExcellentCourseActivity e = start(ExcellentCourseActivity.class);
        ViewPager vp = e.findViewById(R.id.vp_excellent_list);
        // The pager adapter appears only after the categories load; it then has 3 pages, the
        // second titled with a category name.
        idleUntil(() -> vp.getAdapter() != null);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals("职场成长", vp.getAdapter().getPageTitle(1));
        paged(fragment(e, ExcellentClassFragment.class).getView(), R.id.rlv, 10, 11);
        ((ViewGroup) ((ViewGroup) e.findViewById(R.id.sl_tab)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        RecyclerView work = fragment(e, ExcellentClassFragment.class).getView().findViewById(R.id.rlv);
        idleUntil(() -> count(work) == 4);
        assertEquals("1", openRow(work, 0));
    }

    @Test
    public void recommendedCourses() {
        RecommendCourseActivity r = start(RecommendCourseActivity.class);
        // Here row index 11 opens id 14, so this list's ids do not follow the index + 1 pattern of
        // the home lists.
        assertEquals("14", openRow(paged(r.findViewById(android.R.id.content), R.id.recyclerView, 10, 12), 11));
    }
}
