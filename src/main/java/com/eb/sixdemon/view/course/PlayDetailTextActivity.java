/*
 * Text reader for one chapter of a course. It is launched with the whole chapter list, a start
 * index and the course id, then fetches the chapter's HTML body and shows it in a web view.
 * Pulling down moves to the previous chapter and pulling up to the next, both by changing position
 * and fetching again. position is the index being requested, and shownPosition is the index last
 * loaded, so a failed fetch can fall back to it. While in the foreground the screen swaps the
 * refresh widgets' global labels for page captions and restores them on pause; on destroy it posts
 * the reading time as an event.
 */
package com.eb.sixdemon.view.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.ChapterListBean;
import com.eb.sixdemon.bean.CourseChapterDetailBean;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.onCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayDetailTextActivity extends BaseActivity {

    @Bind(R.id.tvContentTitle)
    TextView tvContentTitle;
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    CourseController courseController;
    /**
     * position can run ahead of shownPosition while a request is pending. onFail copies
     * shownPosition back, so the next pull starts from the chapter actually on screen.
     */
    int position = 0;
    int shownPosition = 0;
    List<ChapterListBean.DataBean> mData;
    String courseId;

    /**
     * The list travels as a Serializable extra, so the list and its DataBean elements must be
     * serializable for the intent to be delivered.
     */
    public static void launch(Context context, int position, List<ChapterListBean.DataBean> mData, String courseId) {
        context.startActivity(new Intent(context, PlayDetailTextActivity.class)
                .putExtra("position", position)
                .putExtra("mData", (Serializable) mData)
                .putExtra("courseId", courseId)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail_text);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "在播";
    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("courseId");
        // Falls back to index 1 when the extra is absent. shownPosition starts equal to it, so a
        // failed first fetch keeps the same index.
        position = getIntent().getIntExtra("position", 1);
        shownPosition = position;
        mData = (List<ChapterListBean.DataBean>) getIntent().getSerializableExtra("mData");
        initHeader();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {        //下一页
                // The bounds checks keep position within 0..size-1. For example, with 5 chapters
                // position stops at 4, and setData also closes load-more at that index.
                if (position < mData.size() - 1) {
                    position++;
                    getData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {  //上一页
                if (position > 0) {
                    position--;
                    getData();
                }
            }
        });

        // A text zoom of 100 percent renders the chapter text at its CSS size, independent of the
        // system font scale.
        webView.getSettings().setTextZoom(100);  //webview中文字体大小
        webView.getSettings().setAllowFileAccess(true);//是否启用文件访问  默认是启用的   一般不考虑更改此属性

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, resources referenced by the chapter HTML are fetched from the
        // network rather than from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        getData();
        hideLoadingLayout();
        // Reading time is measured from this point until onDestroy.
        timer = System.currentTimeMillis();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These labels are static, so they change every ClassicsHeader and ClassicsFooter in the
        // app. onPause writes the library's string resources back so other screens show their
        // normal captions.
        ClassicsHeader.REFRESH_HEADER_PULLING = "上一页";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "上一页";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "上一页";
        ClassicsFooter.REFRESH_FOOTER_PULLING = "下一页";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "下一页";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "下一页";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "下一页";
    }

    @Override
    protected void onPause() {
        super.onPause();
        ClassicsHeader.REFRESH_HEADER_PULLING = getResources().getString(R.string.srl_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getResources().getString(R.string.srl_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getResources().getString(R.string.srl_header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getResources().getString(R.string.srl_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getResources().getString(R.string.srl_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getResources().getString(R.string.srl_header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getResources().getString(R.string.srl_header_update);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getResources().getString(R.string.srl_header_secondary);
        ClassicsFooter.REFRESH_FOOTER_PULLING = getResources().getString(R.string.srl_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getResources().getString(R.string.srl_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getResources().getString(R.string.srl_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getResources().getString(R.string.srl_footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getResources().getString(R.string.srl_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getResources().getString(R.string.srl_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getResources().getString(R.string.srl_footer_nothing);
    }

    private void getData() {    //获取课程详情
        if (courseController == null) {
            courseController = new CourseController();
        }
        // The chapter id comes from position at call time. shownPosition moves forward only after
        // the chapter has actually arrived.
        courseController.getCourseChapterDetail(mData.get(position).getCourseChapterId() + "", UserUtil.getInstanse().getToken(), this, new onCallBack<CourseChapterDetailBean>() {
            @Override
            public void onSuccess(CourseChapterDetailBean courseChapterDetailBean) {
                // This dismisses the dialog that handlerEventMessage shows before calling getData;
                // pulls to change page show no dialog of their own.
                dismissProgressDialog();
                shownPosition = position;
                setData(courseChapterDetailBean.getData());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                position = shownPosition;
                // Both finish calls are needed because the failed request may have come from
                // either a pull up or a pull down.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void setData(CourseChapterDetailBean.DataBean data) {
        // Joins the sort number and the name; for example, sort 3 with the name Intro shows
        // "3.Intro".
        tvContentTitle.setText(data.getCourseChapterSort() + "." + data.getCourseChapterName());
        if (data.getContentAddr() != null) {
            // Wraps the body in a div whose inline style stretches images inside paragraphs to the
            // view width. A null body loads an empty page, so the previous chapter's text does not
            // stay on screen.
            String html = "<div class=\"desc\">\n" +
                    "    <style>.desc p img{width: 100%}</style>"
                    + data.getContentAddr()
                    + "</div>";
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        hideLoadingLayout();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // Pull-down is switched off on the first chapter. On the last chapter load-more is closed
        // with no more data: with a size of 5, position 4 meets 4 >= 4. Any other index reopens
        // load-more.
        if (position == 0) {
            smartRefreshLayout.setEnableRefresh(false);
        } else {
            smartRefreshLayout.setEnableRefresh(true);
        }
        if (position >= mData.size() - 1) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Adds two icons to ll_header, both aligned to its bottom right with 7 dp padding. The 30x27
     * dp comment button sits 40 dp from the right edge, and the 30x30 dp chapter button sits 10 dp
     * from it, so the chapter button ends up to the right of the comment button.
     */
    private void initHeader() {
        int padding = DisplayUtil.dip2px(getApplicationContext(), 7);
        ImageView imageViewComment = new ImageView(getApplicationContext());
        imageViewComment.setImageResource(R.drawable.nav_btn_pinglun);
        imageViewComment.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getApplicationContext(), 30), DisplayUtil.dip2px(getApplicationContext(), 27));
        imageViewComment.setPadding(padding, padding, padding, padding);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, DisplayUtil.dip2px(getApplicationContext(), 40), DisplayUtil.dip2px(getApplicationContext(), 8));
        imageViewComment.setLayoutParams(layoutParams);
        ll_header.addView(imageViewComment);
        imageViewComment.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // courseId must parse as an integer; the trailing 1 is passed to
                // MoreCommentActivity unchanged.
                MoreCommentActivity.launch(PlayDetailTextActivity.this, Integer.valueOf(courseId), 1);
            }
        });
        ImageView imageViewChapter = new ImageView(getApplicationContext());
        imageViewChapter.setImageResource(R.drawable.nav_btn_mulu);
        imageViewChapter.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParamsChapter = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getApplicationContext(), 30), DisplayUtil.dip2px(getApplicationContext(), 30));
        imageViewChapter.setPadding(padding, padding, padding, padding);
        layoutParamsChapter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsChapter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsChapter.setMargins(0, 0, DisplayUtil.dip2px(getApplicationContext(), 10), DisplayUtil.dip2px(getApplicationContext(), 7));
        imageViewChapter.setLayoutParams(layoutParamsChapter);
        ll_header.addView(imageViewChapter);

        imageViewChapter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the sort number of the entry at position, which is the index last
                // requested.
                AllChaptersActivity.launch(PlayDetailTextActivity.this, courseId, mData.get(position).getCourseChapterSort());
            }
        });
    }

    /**
     * Start time in milliseconds, set at the end of initData.
     */
    long timer;

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        MessageEvent messageEvent = new MessageEvent("updata_study_time");
        // Reported in whole seconds; for example, a screen open for 65400 ms gives 65.
        messageEvent.setTime((System.currentTimeMillis() - timer) / 1000);
        EventBus.getDefault().post(messageEvent);
        super.onDestroy();
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // The event carries a chapter sort number, not a list index. The loop maps the sort number
        // to an index and loads that chapter behind a progress dialog. Every matching entry starts
        // its own request, so with duplicate sort numbers position ends at the last match.
        if (messageEvent.getMessage().equals("refresh_play_info")) {
            int sort = messageEvent.getPosition();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getCourseChapterSort() == sort) {
                    position = i;

                    showProgressDialog();
                    getData();
                }
            }
        }
    }
}
