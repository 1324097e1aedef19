/*
 * Tests the course detail screen with Robolectric against the app's server. The tests check header
 * fields and tab titles against the course data, collecting and uncollecting, and the share card
 * saved as a PNG whose QR code is decoded. They also check that a logged-out user is sent to
 * login, how chapter rows open a player or an unlock dialog, and comments with likes, replies and
 * the full-comment and reply screens. A further test checks that a comment posted with type 2
 * stays apart from type 1. Most tests start with `newUser`, and shared helpers build each screen
 * from the intent the app launched.
 */
package com.eb.sixdemon.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.eb.sixdemon.R;
import com.eb.sixdemon.view.course.AllReplyActivity;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.course.MoreCommentActivity;
import com.eb.sixdemon.view.course.fragment.ChapterFragment;
import com.eb.sixdemon.view.course.fragment.CommentFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class CourseTest extends CourseTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailCollectAndShare() throws Exception {
        newUser();
        CourseDetailActivity a = detail(1);
        // The counts shown in the header change as tests run, so they are compared with the
        // course's current server data rather than with fixed values.
        JsonObject c = new Gson().fromJson(get("/app/homePage/course/listCourse?courseId=1"), JsonObject.class)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The header fields are looked up under the parent of the course image.
        View info = (View) a.findViewById(R.id.iv_img).getParent();
        assertEquals("职场沟通十讲", text(info, R.id.tv_course_title));
        assertEquals("林晓", text(a, R.id.tv_author));
        assertEquals("职场成长", text(info, R.id.tv_type));
        assertEquals("说得清楚，听得明白", text(info, R.id.tv_introduction));
        assertEquals(c.get("coursePalyNum").getAsString(), text(info, R.id.tv_ply_num));
        assertEquals(c.get("courseCollectionNum").getAsString(), text(info, R.id.tv_favorite_num));
        ViewPager vp = a.findViewById(R.id.vp_course);
        // The pager opens on the chapter tab, at index 1.
        assertEquals(1, vp.getCurrentItem());
        assertEquals("简介", vp.getAdapter().getPageTitle(0));
        assertEquals("章节", vp.getAdapter().getPageTitle(1));
        // The third title carries the comment count, such as "评论(5)" when commentNum is 5.
        assertEquals("评论(" + c.get("commentNum").getAsString() + ")", vp.getAdapter().getPageTitle(2));

        tap(a.findViewById(R.id.iv_collect));
        // Collecting shows a dialog, and the course then appears in the user's collection on the
        // server.
        idleUntil(() -> inDialog(R.id.tvCancel) != null);
        assertTrue(get("/app/myListen/listMyCollection?page=1&limit=10").contains("\"courseId\":1"));
        inDialog(R.id.close).performClick();
        // A second tap on the same icon uncollects the course, and the server list no longer holds
        // it.
        tap(a.findViewById(R.id.iv_collect));
        idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(get("/app/myListen/listMyCollection?page=1&limit=10").contains("\"courseId\":1"));

        tap(a.findViewById(R.id.iv_share));
        View card = (View) inDialog(R.id.clContent).getParent();
        // The card is 300 dp wide; at a density of 2.0 that is 600 px.
        assertEquals(Math.round(300 * a.getResources().getDisplayMetrics().density), card.getWidth());
        tap(inDialog(R.id.llMoments));
        assertNotNull("the stand-in shares nothing: the card stays", inDialog(R.id.llWeChat));
        // Saving to shared pictures needs storage permission, so it is granted before the save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(inDialog(R.id.llSave));
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The card is read back from the app's folder under the public Pictures directory.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sixdemon").listFiles();
        byte[] bytes = Files.readAllBytes(saved[saved.length - 1].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved image keeps the card's width, so the whole card was drawn.
        assertEquals(card.getWidth(), png.getWidth());
        int[] px = new int[png.getWidth() * png.getHeight()];
        png.getPixels(px, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        // The QR code on the card must hold a link that ends with this course's id.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(png.getWidth(), png.getHeight(), px)))).getText();
        assertTrue(link, link.endsWith("&courseId=1"));

        // a course the list no longer holds still gets its tabs
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", "999");
        CourseDetailActivity empty = Robolectric.buildActivity(CourseDetailActivity.class, gone).setup().get();
        // A course the list does not hold never gets a title, so this waits only for the pager
        // adapter, unlike the `detail` helper.
        idleUntil(() -> ((ViewPager) empty.findViewById(R.id.vp_course)).getAdapter() != null);
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        CourseDetailActivity a = detail(1);
        tap(a.findViewById(R.id.iv_share));
        assertTrue(nextStarted().endsWith("LoginActivity"));
        tap(a.findViewById(R.id.iv_collect));
        assertTrue(nextStarted().endsWith("LoginActivity"));
        ((ViewPager) a.findViewById(R.id.vp_course)).setCurrentItem(2);
        ((EditText) a.findViewById(R.id.et)).setText("好");
        // The comment bar is reached by moving the pager to the comment tab first.
        click(a, R.id.tvSend);
        assertTrue(nextStarted().endsWith("LoginActivity"));
    }

    @Test
    public void chaptersPlayOrUnlock() {
        newUser();
        CourseDetailActivity a = detail(1);
        RecyclerView rv = list(a, ChapterFragment.class, R.id.rlv_list);
        // Course 1 has three chapters: the first is free, with no pay label, and the second is
        // paid.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("共3集", text(a, R.id.tvTotalChapter));
        assertEquals("1", text(row(rv, 0), R.id.tv_num));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tvPay).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.tvPay).getVisibility());

        row(rv, 0).performClick();
        assertTrue(nextStarted().endsWith("PlayDetailActivity"));

        tap(row(rv, 1));
        // The buy option in the unlock dialog shows the chapter price of 99.00.
        assertEquals("99.00元购买", ((RadioButton) inDialog(R.id.rb_buy)).getText().toString());
        tap(inDialog(R.id.tv_buy));
        assertTrue(nextStarted().endsWith("CourseBuyActivity"));
        tap(row(rv, 2));
        // Choosing the register option opens the invite dialog, which reports zero invited users
        // for a new account.
        inDialog(R.id.rb_register).performClick();
        tap(inDialog(R.id.tv_buy));
        idleUntil(() -> inDialog(R.id.tvDesc) != null);
        assertEquals("成功邀请0个用户注册，即可免费获得该课程", text(inDialog(R.id.tvDesc).getRootView(), R.id.tvDesc));
        inDialog(R.id.ivClose).performClick();

        tap(a.findViewById(R.id.ivSort));
        // Sorting reverses the list, so the first row shows chapter 3.
        assertEquals("3", text(row(rv, 0), R.id.tv_num));

        CourseDetailActivity text = detail(3);
        RecyclerView rt = list(text, ChapterFragment.class, R.id.rlv_list);
        idleUntil(() -> rt.getAdapter().getItemCount() == 2);
        row(rt, 0).performClick();
        // Course 3's chapters open the text player instead of the audio and video player.
        assertTrue(nextStarted().endsWith("PlayDetailTextActivity"));
    }

    @Test
    public void commentLikeReplyAndMore() throws Exception {
        newUser();
        CourseDetailActivity a = detail(1);
        ((ViewPager) a.findViewById(R.id.vp_course)).setCurrentItem(2);
        // Idling after switching to the comment tab lets the comment bar become visible.
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llComment).getVisibility());
        RecyclerView rv = list(a, CommentFragment.class, R.id.recyclerView);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        String comments = "/app/homePage/course/listComment?contentId=1&type=1&page=1&limit=100", before = get(comments);
        click(a, R.id.tvSend);
        // An empty send must leave the server's comment list unchanged.
        assertEquals("empty text is ignored", before, get(comments));

        EditText et = a.findViewById(R.id.et);
        for (String s : new String[]{"第一条评论", "第二条评论"}) {
            et.setText(s);
            click(a, R.id.tvSend);
            // Each new comment lands at row 0, so the newest comment is always first.
            idleUntil(() -> s.equals(rowText(rv, 0, R.id.tvContent)));
        }
        tap(row(rv, 0).findViewById(R.id.llZan));
        idleUntil(() -> text(row(rv, 0), R.id.tvZanCount).equals("1"));
        // With limit=1 only the newest comment is returned, and it must be marked as liked.
        assertTrue(get("/app/homePage/course/listComment?contentId=1&type=1&page=1&limit=1").contains("\"thum\":true"));
        tap(row(rv, 0).findViewById(R.id.llZan));
        idleUntil(() -> text(row(rv, 0), R.id.tvZanCount).equals("0"));

        // Tapping the author's name makes the next send a reply to that comment, which adds one
        // row to its nested reply list.
        tap(row(rv, 0).findViewById(R.id.tvName));
        et.setText("回复自己");
        click(a, R.id.tvSend);
        idleUntil(() -> ((RecyclerView) row(rv, 0).findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);

        row(rv, 0).performClick();
        AllReplyActivity r = started(AllReplyActivity.class);
        RecyclerView replies = r.findViewById(R.id.recyclerView);
        idleUntil(() -> replies.getAdapter().getItemCount() == 1);
        click(r, R.id.tvSend);
        // An empty send on the reply screen must not leave a progress dialog behind for that
        // screen.
        assertFalse("no progress left on empty text", progressShowing(r));
        ((EditText) r.findViewById(R.id.et)).setText("再回复");
        click(r, R.id.tvSend);
        idleUntil(() -> replies.getAdapter().getItemCount() == 2);

        row(rv, 3).performClick();
        MoreCommentActivity m = started(MoreCommentActivity.class);
        RecyclerView all = m.findViewById(R.id.recyclerView);
        // At least three comments are expected: two posted here plus any that were there before.
        idleUntil(() -> all.getAdapter().getItemCount() >= 3);
        ((EditText) m.findViewById(R.id.et)).setText("第三条评论");
        click(m, R.id.tvSend);
        idleUntil(() -> "第三条评论".equals(rowText(all, 0, R.id.tvContent)));
    }

    @Test
    public void experienceCommentKeepsItsType() throws Exception {
        newUser();
        // as the experience detail opens it: MoreCommentActivity.launch(context, experienceId, 2)
        MoreCommentActivity m = Robolectric.buildActivity(MoreCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MoreCommentActivity.class).putExtra("contentId", 2).putExtra("type", 2)).setup().get();
        ((EditText) m.findViewById(R.id.et)).setText("心得评论");
        click(m, R.id.tvSend);
        RecyclerView all = m.findViewById(R.id.recyclerView);
        idleUntil(() -> "心得评论".equals(rowText(all, 0, R.id.tvContent)));
        // The comment went in as type 2, so the type 1 listing for content 2 must not contain it.
        assertFalse(get("/app/homePage/course/getComment?contentId=2&type=1&page=1&limit=100").contains("心得评论"));
    }
}
