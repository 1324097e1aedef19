/*
 * Hosts the main screen, where a bottom navigation switches among a home fragment, a personal
 * fragment and a tabbed pager of listening lists, with a mini player bar. The home and personal
 * fragments share one container and are shown or hidden, while the pager sits in a separate layout
 * that replaces the container on its tab. String-keyed messages arriving in handlerEventMessage
 * update the player bar, open the purchase screen, switch tabs, or send play records and study
 * time through CourseController. Playback position, chapter and course are shared through Constant
 * fields.
 */
package com.eb.sixdemon.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.BottomNavigationViewHelper;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.view.course.CourseBuyActivity;
import com.eb.sixdemon.view.course.PlayDetailActivity;
import com.eb.sixdemon.view.index.IndexFragment;
import com.eb.sixdemon.view.mylisten.MyListenListFragment;
import com.eb.sixdemon.view.personal.PersonalFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.Bind;

/**
 * 主页：首页、我的听、我的三个底部标签，首页播放条，以及记录播放和学习时长
 */
public class MainActivity extends BaseActivity {
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isLaunch = false;

    @Bind(R.id.fl_content)
    View flContent;
    @Bind(R.id.ll_listen)
    LinearLayout llListen;
    @Bind(R.id.tab_listen)
    TabLayout tabListen;
    @Bind(R.id.vp_listen)
    XViewPager vpListen;
    @Bind(R.id.rl_player)
    RelativeLayout rlPlayer;
    @Bind(R.id.iv_player_cover)
    ImageView ivPlayerCover;
    @Bind(R.id.tv_player_title)
    TextView tvPlayerTitle;
    @Bind(R.id.tv_player_chapter)
    TextView tvPlayerChapter;
    @Bind(R.id.pb_player)
    ProgressBar pbPlayer;
    @Bind(R.id.bnv_main)
    BottomNavigationView bnvMain;

    /**
     * Looked up by tag in initData, so fragments restored by the fragment manager are reused.
     */
    private Fragment indexFragment, personalFragment;
    private final CourseController courseController = new CourseController();
    private String playerCover;

    /**
     * launchMode singleTask: an existing instance is brought to the front.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLaunch = true;
        setContentView(R.layout.activity_main);
    }

    @Override
    protected String setTitleText() {
        return "";
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        indexFragment = getSupportFragmentManager().findFragmentByTag("index");
        personalFragment = getSupportFragmentManager().findFragmentByTag("personal");
        // New fragments are created and added only when a tag lookup comes back empty.
        if (indexFragment == null || personalFragment == null) {
            indexFragment = new IndexFragment();
            personalFragment = new PersonalFragment();
            // Both share the fl_content container; personal starts hidden so home shows first.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, indexFragment, "index")
                    .add(R.id.fl_content, personalFragment, "personal").hide(personalFragment)
                    .commit();
        }

        // Titles at indexes 0, 1 and 2 line up with the page numbers that switchMyListen receives.
        List<Fragment> listenFragments = new ArrayList<>();
        List<String> titles = Arrays.asList("观看记录", "我的课程", "收藏");
        for (String title : titles) {
            listenFragments.add(MyListenListFragment.newInstance(title));
        }
        vpListen.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), listenFragments, titles));
        // A limit of 2 keeps all three pages alive, since no page is more than two away from
        // another.
        vpListen.setOffscreenPageLimit(2);
        tabListen.setupWithViewPager(vpListen);

        BottomNavigationViewHelper.disableShiftMode(bnvMain);
        bnvMain.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                // Returning true marks the tapped item as selected.
                return true;
            }
        });

        rlPlayer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reopens the playback details from the bar's current texts, the stored cover, and
                // the course, chapter, progress and audio list kept in Constant.
                PlayDetailActivity.launch(MainActivity.this, Constant.currentPlayAudioList, Constant.currentCourseId, playerCover, false,
                        tvPlayerTitle.getText().toString(), "", Constant.currentPlayChapterId, tvPlayerChapter.getText().toString(), 1,
                        Constant.currentPlayProgress, true);
            }
        });
    }

    /**
     * The listening tab swaps whole layouts, showing llListen and hiding the fragment container.
     * Home or personal shows the container, and the transaction shows one fragment and hides the
     * other. For the listening tab the transaction is committed with no changes.
     */
    private void showTab(int itemId) {
        boolean listen = itemId == R.id.tab_my_listen;
        llListen.setVisibility(listen ? View.VISIBLE : View.GONE);
        flContent.setVisibility(listen ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (itemId == R.id.tab_index) {
            transaction.show(indexFragment).hide(personalFragment);
        } else if (itemId == R.id.tab_personal) {
            transaction.show(personalFragment).hide(indexFragment);
        }
        transaction.commit();
    }

    private void switchMyListen(int page) {
        // setSelectedItemId fires the navigation listener above, which calls showTab to switch
        // layouts.
        bnvMain.setSelectedItemId(R.id.tab_my_listen);
        // A negative page leaves the pager on its current page.
        if (page >= 0) {
            vpListen.setCurrentItem(page);
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // When the user id is empty, the two server reports below are skipped.
        String userId = UserUtil.getInstanse().getUserId();
        switch (messageEvent.getMessage()) {
            case "switch_my_lisenter":
                // switch_my_lisenter passes -1 to keep the current page; the next two jump to
                // pages 1 and 2.
                switchMyListen(-1);
                break;
            case "switch_my_course":
                switchMyListen(1);
                break;
            case "switch_my_collection":
                switchMyListen(2);
                break;
            case "updata_play_log":
                if (!userId.isEmpty()) {
                    // Sends the event's id and three texts with the user id as a play record;
                    // NoResult ignores the outcome.
                    courseController.insertViewRecord(messageEvent.getId(), messageEvent.getText(), messageEvent.getText1(),
                            messageEvent.getText2(), userId, this, new NoResult());
                }
                break;
            case "updata_study_time":
                if (!userId.isEmpty()) {
                    // Sends the event's time value as study time for the user.
                    courseController.insertStudyTime(messageEvent.getTime(), userId, this, new NoResult());
                }
                break;
            case "course_to_buy":
                int courseId = messageEvent.getId();
                // Prices are looked up by the int course id; a missing entry is passed as 0.
                Float price = Constant.coursePrice.get(courseId);
                CourseBuyActivity.launch(this, courseId + "", messageEvent.getText(), messageEvent.getText1(),
                        messageEvent.getParentPosition() + "", price == null ? 0 : price);
                break;
            case "index_show_player":
                rlPlayer.setVisibility(View.VISIBLE);
                // Stored in Constant so a later tap on the bar reopens the same chapter and
                // position.
                Constant.currentPlayProgress = messageEvent.getPosition();
                Constant.currentPlayChapterId = messageEvent.getId();
                // The cover reloads only when its URL changes, so repeated progress events skip
                // reloading the image; a null cover keeps the previous one.
                if (messageEvent.getText() != null && !messageEvent.getText().equals(playerCover)) {
                    playerCover = messageEvent.getText();
                    ImageUtil.setImage(this, playerCover, ivPlayerCover);
                }
                tvPlayerTitle.setText(messageEvent.getText1());
                tvPlayerChapter.setText(messageEvent.getText2());
                // Math.max keeps the maximum at 1 or more, so a parentPosition of 0 or less
                // becomes 1; ProgressBar clamps a larger progress to that maximum.
                pbPlayer.setMax(Math.max(messageEvent.getParentPosition(), 1));
                pbPlayer.setProgress(messageEvent.getPosition());
                break;
            case "audio_onDestroy":
                // Only hides the bar; the Constant playback fields keep their last values.
                rlPlayer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        isLaunch = false;
        super.onDestroy();
    }

    /**
     * 播放记录和学习时长只需送到服务器
     */
    private static class NoResult implements onCallBack<BaseBean> {
        /**
         * Both results are dropped, so a failed report is neither retried nor shown.
         */
        @Override
        public void onSuccess(BaseBean bean) {
        }

        @Override
        public void onFail(String msg) {
        }
    }
}
