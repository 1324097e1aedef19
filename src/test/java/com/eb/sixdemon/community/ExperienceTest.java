/*
 * Tests the community "experience" screens end to end against the app's server. They cover the
 * group home page, the feed with its media, likes, comments and replies, publishing images or a
 * video, the detail screen with its share, delete and report menu, and the report form. Each test
 * logs in first and sometimes seeds posts by calling the insertExperience endpoint directly, so
 * the screens it then opens have known content. Assertions read the views, the name that `started`
 * reports for the last launched screen, toasts, server replies, or the last stored rows. Later
 * requests and screens act as whichever account the most recent `loginAs` chose, so switching
 * accounts partway through a test changes who owns what.
 */
package com.eb.sixdemon.community;

import static org.junit.Assert.*;

import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.R;
import com.eb.sixdemon.network.Url;
import com.eb.sixdemon.view.index.group.*;
import com.eb.sixdemon.view.personal.activity.experience.*;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

public class ExperienceTest extends CommunityBase {

    @Test
    public void homeShowsMeChangesCoverAndPublishesOnTheTab() throws Exception {
        loginAs(P1);
        grantStorage();
        GroupActivity a = start(GroupActivity.class);
        see(a, "林间听雨", "每天进步一点点");
        tap(a.findViewById(R.id.ivPage));
        tap(dialog(R.id.tvChange));
        pick(a, "cover.png");
        // Waits until the server's user info holds an uploaded path, so the new cover has been
        // uploaded and saved before the next taps run.
        idleUntil(() -> get("/app/login/getUserInfo").contains("/upload/"));
        tap(a.findViewById(R.id.rlEdit));
        // `started` returns a simple activity name here, and for a view intent it returns the
        // intent's action instead, as the check below it shows.
        assertEquals("PublishExperienceActivity", started(a));
        tap(a.findViewById(R.id.ivPortrait));
        assertEquals("MyExperienceActivity", started(a));
        // Checking the offer radio button makes the same edit and portrait views open the offer
        // screens instead of the experience ones.
        tap(a.findViewById(R.id.rbOffer));
        tap(a.findViewById(R.id.rlEdit));
        assertEquals("PublishOfferActivity", started(a));
        later(Duration.ofSeconds(1));
        tap(a.findViewById(R.id.ivPortrait));
        assertEquals("MyOfferActivity", started(a));
    }

    @Test
    public void feedShowsMediaLikesCommentsAndReplies() throws Exception {
        loginAs(P1);
        get("/app/homePage/community/insertExperience?content=video" + n + "&img=" + Url.baseUrl + "/media/v.mp4");
        loginAs(P2);
        GroupActivity a = start(GroupActivity.class);
        String v = "video" + n;
        see(a, v);
        // The first child of the video container is the player, and tapping it opens the
        // full-screen player.
        tap(((ViewGroup) in(a, v, R.id.rl_video_content)).getChildAt(0));
        assertEquals("VideoFullActivity", started(a));
        // Tapping an image in another seeded post opens a view intent.
        tap(((ViewGroup) in(a, "开会时先复述", R.id.rlv_list)).getChildAt(0));
        assertEquals(Intent.ACTION_VIEW, started(a));

        // The count is read before the tap so the wait can expect exactly one more: "4" must
        // become "5", for example.
        String likes = text(in(a, v, R.id.tvZanCount));
        tap(in(a, v, R.id.llZan));
        idleUntil(() -> text(in(a, v, R.id.tvZanCount)).equals("" + (Integer.parseInt(likes) + 1)));

        tap(in(a, v, R.id.ivComment));
        View popup = popup();
        // With the input still empty, sending must leave the popup open.
        tap(popup.findViewById(R.id.tvSend));
        assertTrue(popup.isShown());
        later(Duration.ofSeconds(1));
        ((EditText) popup.findViewById(R.id.et)).setText("comment" + n);
        tap(popup.findViewById(R.id.tvSend));
        // The expected text starts with a colon because that is how a comment row shows its text.
        see(a, ":comment" + n);
        // The first sibling of the comment text is tapped to reply to that comment, which opens a
        // new popup, so `popup()` is called again.
        tap(((ViewGroup) find(a, ":comment" + n).getParent()).getChildAt(0));
        ((EditText) popup().findViewById(R.id.et)).setText("reply" + n);
        tap(popup().findViewById(R.id.tvSend));
        see(a, ":reply" + n);
        // The second child of the reply row must hold the reply marker text.
        assertEquals("回复", text(((ViewGroup) find(a, ":reply" + n).getParent()).getChildAt(1)));

        // Clearing the token logs the user out, so the next like must send them to the login
        // screen.
        UserUtil.getInstanse().setToken("");
        later(Duration.ofSeconds(1));
        tap(in(a, v, R.id.llZan));
        assertEquals("LoginActivity", started(a));
    }

    @Test
    public void publishImagesThenVideo() throws Exception {
        loginAs(P1);
        grantStorage();
        PublishExperienceActivity a = start(PublishExperienceActivity.class);
        // Confirming an empty form is refused with a toast, and nothing is published.
        click(a, R.id.tvConfirm);
        assertEquals("请输入信息", toast());
        type(a, R.id.et, "images" + n);
        // The two picks add up: 2 images plus 1 gives the 3 items checked below.
        gallery(a, "a.png", "b.png");
        gallery(a, "c.png");
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(a, R.id.tvConfirm);
        // Publishing finishes the screen, so the wait ends only once the upload and the request
        // are done.
        idleUntil(a::isFinishing);
        assertEquals("PublishSuccessActivity", started(a));
        // The stored img field must hold png names joined by commas, at least three of them, such
        // as "x/a.png,x/b.png,x/c.png".
        assertTrue(last("experiences").get("img").toString().matches("(.*\\.png,){2}.*\\.png"));
        MyExperienceActivity m = start(MyExperienceActivity.class);
        see(m, "images" + n);
        // The post's own image list in My Experiences shows all three images.
        assertEquals(3, ((RecyclerView) in(m, "images" + n, R.id.rlv_list)).getAdapter().getItemCount());

        PublishExperienceActivity c = start(PublishExperienceActivity.class);
        type(c, R.id.et, "clip" + n);
        gallery(c, "clip.mp4");
        click(c, R.id.tvConfirm);
        idleUntil(c::isFinishing);
        assertEquals("clip" + n, last("experiences").get("content"));
        assertTrue(last("experiences").get("img").toString().endsWith(".mp4"));
    }

    @Test
    public void myExperiencesAndADetailWithCommentsShareDeleteOrReport() throws Exception {
        loginAs(P1);
        get("/app/homePage/community/insertExperience?content=mine" + n);
        // The id of the post just stored is kept so the detail screen and the delete checks can
        // use it.
        int id = lastId("experiences", "experienceId");
        MyExperienceActivity m = start(MyExperienceActivity.class);
        see(m, "mine" + n, "林间听雨");
        tap(in(m, "mine" + n, R.id.llZan));
        // A fresh post has no likes, so one tap must bring its count from 0 to 1.
        idleUntil(() -> text(in(m, "mine" + n, R.id.tvZanCount)).equals("1"));
        tap(m.findViewById(R.id.tvPublish));
        assertEquals("PublishExperienceActivity", started(m));
        // Two video posts are seeded so the list below has a second video row to scroll to.
        for (String v : new String[]{"clipA", "clipB"})
            get("/app/homePage/community/insertExperience?content=" + v + n + "&img=" + Url.baseUrl + "/media/" + v + ".mp4");
        MyExperienceActivity clips = start(MyExperienceActivity.class);
        see(clips, "clipB" + n);
        ((RecyclerView) clips.findViewById(R.id.recyclerView)).smoothScrollToPosition(1);
        later(Duration.ofSeconds(2));
        View shown = ((ViewGroup) in(clips, "clipA" + n, R.id.rl_video_content)).getChildAt(0);
        // After the scroll and a two-second wait, the play button of the clipA player shows the
        // pause label, meaning that video is playing.
        assertEquals("暂停", ((VideoPlayerView) shown).getPlayButton().getText().toString());

        ExperienceDetailActivity d = start(ExperienceDetailActivity.class, "id", id);
        see(d, "mine" + n);
        // Each comment must appear before the next is typed, so the three are posted strictly one
        // after another.
        for (int i = 0; i < 3; i++) {
            String c = "c" + i + "_" + n;
            type(d, R.id.et, c);
            click(d, R.id.tvSend);
            see(d, c);
        }
        tap(in(d, "c2_" + n, R.id.llZan));
        idleUntil(() -> text(in(d, "c2_" + n, R.id.tvZanCount)).equals("1"));
        tap(in(d, "c2_" + n, 0));
        assertEquals("AllReplyActivity", started(d));
        ViewGroup comments = d.findViewById(R.id.recyclerView);
        // The last child of the comment list is the row that opens the full comment list.
        tap(comments.getChildAt(comments.getChildCount() - 1));
        assertEquals("MoreCommentActivity", started(d));
        tap(menu(d));
        // For the owner the menu's tvDelete button carries the delete label, and for another
        // account the same button reads as report.
        assertEquals("删除", text(dialog(R.id.tvDelete)));
        tap(dialog(R.id.tvShare));
        assertNotNull(((ImageView) dialog(R.id.ivCode)).getDrawable());
        tap(dialog(R.id.ivClose));

        loginAs(P2);
        // The server refuses to delete a post for an account that does not own it.
        assertEquals("无权操作", msg("/app/homePage/community/deleteExperience?experienceId=" + id));
        ExperienceDetailActivity other = start(ExperienceDetailActivity.class, "id", id);
        see(other, "mine" + n);
        tap(menu(other));
        assertEquals("举报", text(dialog(R.id.tvDelete)));
        tap(dialog(R.id.tvDelete));
        assertEquals("ReportActivity", started(other));

        loginAs(P1);
        // The owner's detail screen is reused after switching back, with a second's pause before
        // its menu is tapped again.
        later(Duration.ofSeconds(1));
        tap(menu(d));
        tap(dialog(R.id.tvDelete));
        tap(dialog(R.id.dialog_base_ok));
        idleUntil(d::isFinishing);
        // After the confirmed delete, the detail endpoint answers that the data no longer exists.
        assertEquals("数据不存在", msg("/app/homePage/community/getExperienceDetail?experienceId=" + id));
    }

    @Test
    public void reportNeedsAReasonThenIsStored() throws Exception {
        loginAs(P2);
        grantStorage();
        ReportActivity a = start(ReportActivity.class, "complaintContentId", 1);
        // Confirming before a reason is picked is refused with a toast.
        click(a, R.id.tvConfirm);
        assertEquals("请选择举报类型", toast());
        // The row at position 2 is the third reason, and it is stored as "3", as the check below
        // shows.
        tap(((ViewGroup) a.findViewById(R.id.recyclerViewType)).getChildAt(2));
        type(a, R.id.et, "spam & ads " + n);
        gallery(a, "proof.png");
        click(a, R.id.tvConfirm);
        idleUntil(a::isFinishing);
        Map<String, Object> c = last("complaints");
        assertEquals("3", c.get("complaintReason"));
        assertEquals("spam & ads " + n, c.get("remark"));
        // The attached proof image must have been uploaded, so the stored path holds an upload
        // directory.
        assertTrue(c.get("complaintImg").toString().contains("/upload/"));
    }
}
