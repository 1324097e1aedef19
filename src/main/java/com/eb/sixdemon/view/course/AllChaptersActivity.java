/*
 * Shows one course's chapters in a paged list, lets the user reverse the order, and when a chapter
 * is tapped posts its details over EventBus and closes. initData reads the course id from the
 * intent, builds the adapter over a shared list and then loads the first page. Pull-to-refresh
 * resets page to 1 and load-more increments it, and both call getData, which replaces the list on
 * page 1 and appends to it otherwise. The page field is shared between the listeners and the
 * request callbacks, and a failed load-more steps it back.
 */
package com.eb.sixdemon.view.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.ChapterListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class AllChaptersActivity extends BaseActivity {
    @Bind(R.id.tvChapterCount)
    TextView tvChapterCount;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.ivSort)
    ImageView ivSort;

    /**
     * Rows are drawn from the same list instance the adapter wraps, so getData, the sort button
     * and the click handler mutate it in place rather than replacing it.
     */
    CommonAdapter<ChapterListBean.DataBean> adapter;
    List<ChapterListBean.DataBean> list;

    /**
     * Filled from the intent in initData and parsed with Integer.valueOf there, so it must be a
     * decimal integer string.
     */
    String courseId;
    boolean isBuy;
    /**
     * One-based page number sent with each request; it only goes above 1 through load-more.
     */
    int page=1;

    int courseChapterSort;

    /**
     * The position argument travels as the courseChapterSort extra, which initData reads back with
     * a default of 1.
     */
    public static void launch(Context context, String courseId, int position) {
        context.startActivity(new Intent(context, AllChaptersActivity.class)
                .putExtra("courseId", courseId)
                .putExtra("courseChapterSort", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_chapters);
        // Binding has to follow setContentView so the views with these ids already exist in the
        // hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "全部章节";
    }

    @Override
    protected void initData() {

        courseId = getIntent().getStringExtra("courseId");
        courseChapterSort = getIntent().getIntExtra("courseChapterSort",1);
        // Integer.valueOf throws NumberFormatException if courseId is missing or non-numeric, so
        // the launch extra must always be set.
        isBuy = Constant.courseIsBuy.get(Integer.valueOf(courseId));

        // The list, adapter and refresh listener have to exist before getData runs, because its
        // callbacks write into them.
        initRecyclerView();
        getData();
        ivSort.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reverses the loaded rows in place; pages loaded later are still appended at the
                // end in the order the server returns them.
                Collections.reverse(list);
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
    }


    /**
     * Requests one page of chapters, Constant.limit per page, and RxLife.asOnMain delivers the
     * result on the main thread, tied to this activity's lifecycle.
     */
    private void getData() {
        RxHttp.get("/app/homePage/course/listCourseChapter")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listCourseChapter(courseId, Constant.limit, page, 1))
                .asObject(ChapterListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<ChapterListBean>() {
                               @Override
                               public void accept(ChapterListBean chapterListBean) throws Exception {
                                   dismissProgressDialog();
                                   hideLoadingLayout();
                                   // Both finish calls are made because the same request serves
                                   // refresh and load-more, and only one of them is actually in
                                   // progress.
                                   smartRefreshLayout.finishRefresh();
                                   smartRefreshLayout.finishLoadMore();
                                   // The count shown is the server's total, not the number of rows
                                   // loaded so far.
                                   tvChapterCount.setText("共" + chapterListBean.getCount() + "集");
                                   if (page == 1) {
                                       list.clear();
                                   }
                                   for (ChapterListBean.DataBean bean : chapterListBean.getData()) {
                                       // Clears any play flag on each incoming chapter before it
                                       // is added.
                                       bean.setPlay(false);
                                       list.add(bean);
                                   }
                                   // A short page ends paging: with a limit of 10, a page of 7
                                   // items marks no more data, while a full page of 10 keeps
                                   // load-more enabled, and the next empty page then ends it.
                                   if (chapterListBean.getData().size()<Constant.limit){
                                       smartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                   }else {
                                       smartRefreshLayout.setNoMoreData(false);
                                   }
                               }
                           }, new OnError() {
                               @Override
                               public void onError(ErrorInfo error) throws Exception {
                                   dismissProgressDialog();
                                   showErrorToast(error.getErrorMsg());
                                   // Undoes the increment made in onLoadMore so a retry asks for
                                   // the same page, and page 1 is never decremented.
                                   if (page > 1) {
                                       page--;
                                   }
                                   smartRefreshLayout.finishRefresh();
                                   smartRefreshLayout.finishLoadMore();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   // This completion callback follows a successful response, so
                                   // the adapter is redrawn after the list has been updated.
                                   if (adapter != null) {
                                       adapter.notifyDataSetChanged();
                                   }
                               }
                           }
                );
    }


    private void initRecyclerView() {
        // Nested scrolling is turned off so the list's scrolling is left to the surrounding
        // refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<ChapterListBean.DataBean>(getApplicationContext(), R.layout.item_chapter, list) {
            @Override
            protected void convert(ViewHolder holder, ChapterListBean.DataBean s, int position) {
                holder.setText(R.id.tvTitle, s.getCourseChapterName());
                holder.setText(R.id.tvPosition, s.getCourseChapterSort()+"");
                holder.setText(R.id.tvPlayCount, s.getCourseChapterPlayNum()+"");
                // The time length is a string holding seconds; it is parsed with Integer.valueOf
                // and formatted by TimeUtil.secToTime, and when it is empty both the time text and
                // its icon are hidden.
                if (TextUtils.isEmpty(s.getCourseChapterTimeLength())) {
                    holder.setVisible(R.id.tvTime, false);
                    holder.setVisible(R.id.ivTime, false);
                } else {
                    holder.setVisible(R.id.tvTime, true);
                    holder.setVisible(R.id.ivTime, true);
                    holder.setText(R.id.tvTime, TimeUtil.secToTime(Integer.valueOf(s.getCourseChapterTimeLength())));
                }
                // the playing chapter is matched by ID rather than by position
                if (s.getCourseChapterId() == Constant.currentPlayChapterId) {
                    // Both views are set on every branch because holders are recycled, and a stale
                    // play icon would otherwise remain on other rows.
                    holder.setVisible(R.id.tvPosition, false);
                    holder.setVisible(R.id.ivPlay, true);
                } else {
                    holder.setVisible(R.id.tvPosition, true);
                    holder.setVisible(R.id.ivPlay, false);
                }

                // The pay tag is hidden for everyone when the VIP flag is 1, the course is bought,
                // or the VIP expiry (in epoch seconds) is still ahead of now; otherwise it shows
                // only on chapters whose isFree is not 1.
                if (UserUtil.getInstanse().getVIP() == 1 || isBuy
                        || (System.currentTimeMillis() / 1000) < UserUtil.getInstanse().getVIPTime()) {
                    holder.setVisible(R.id.tvPay, false);
                } else {
                    holder.setVisible(R.id.tvPay, s.getIsFree() == 1 ? false : true);
                }
            }
        };

        // Shown by the adapter when the list holds no rows.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the shared list, so it matches the row on screen even after
                // the list has been reversed.
                String addr = list.get(position).getContentAddr();
                String title = list.get(position).getCourseName();
                int sort = list.get(position).getCourseChapterSort();
                // One event object is posted twice with the same id, sort, course name, address
                // and chapter name, and setMessage relabels it in between as
                // refresh_play_info_fragment.
                MessageEvent messageEvent = new MessageEvent("refresh_play_info");
                messageEvent.setId(list.get(position).getCourseChapterId());
                messageEvent.setPosition(sort);
                messageEvent.setText(title);
                messageEvent.setText1(addr);
                messageEvent.setText2(list.get(position).getCourseChapterName());
                EventBus.getDefault().post(messageEvent);
                messageEvent.setMessage("refresh_play_info_fragment");
                EventBus.getDefault().post(messageEvent);
                Log.e("xing-2-15", "AllChaptersActivity发出refresh_play_info");
                // Closes the list so the user returns to the screen that receives these events.
                finish();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; the error callback rolls this back if the request fails.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes getData clear the list before adding the fresh first page.
                page = 1;
                getData();
            }
        });
    }
}
