/*
 * Shows the title and chapter count of the playing video, and on tapping the count row opens a
 * bottom dialog listing the course's chapters, fetched page by page. initData fills the header
 * from the fragment arguments and starts a timer. The dialog builds the RecyclerView and adapter,
 * then getData loads page 1 into the shared list, which refresh, load-more and reverse-sort all
 * change. Picking a chapter sets Constant.currentPlayChapterId and posts EventBus messages, and
 * handlerEventMessage keeps the title in step with playback. onDestroy reports the elapsed viewing
 * time in seconds.
 */
package com.eb.sixdemon.view.course.fragment;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.ChapterListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.XUtil;
import com.orhanobut.logger.Logger;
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

public class PlayDetailVideoFragment extends BaseFragment {


    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvCount)
    TextView tvCount;
    @Bind(R.id.llCount)
    LinearLayout llCount;

    /**
     * The two parts of the "sort.name" title, filled from the arguments and from
     * "refresh_play_info_fragment" events.
     */
    String currentCourseChapterName = "";
    String courseName = "";

    /**
     * Parsed with Integer.valueOf as the key into Constant.courseIsBuy, so it must hold a decimal
     * integer.
     */
    String courseId;

    /**
     * Null until the dialog's initView runs; getData uses smartRefreshLayout and tvChapterCount,
     * so it can only be called once the dialog is built.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvChapterCount;

    /**
     * Both are created anew each time the dialog opens; list backs the adapter, so clearing,
     * appending to or reversing it changes the rows after a notify.
     */
    CommonAdapter<ChapterListBean.DataBean> adapter;
    List<ChapterListBean.DataBean> list;
    private RecyclerView recyclerView;
    /**
     * 1-based page sent with the chapter request; it is reset to 1 on open and on refresh, and
     * increased on load-more.
     */
    int page = 1;
    private Dialog playDialog;
    /**
     * Wall-clock milliseconds taken in initData, which onDestroy subtracts to get the viewing
     * time.
     */
    long timer;
    /**
     * Read from Constant.courseIsBuy when the dialog opens; together with the VIP state it decides
     * whether paid chapters show the pay marker.
     */
    private boolean isBuy;
    int courseChapterSort;
    int currentCourseChapterId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_play_detail_video;
    }

    @Override
    protected void initData() {
        // Without arguments nothing here runs, so the titles stay empty and timer stays 0.
        if (getArguments() != null) {
            // Opening a video posts "destroy_audioService" when Constant reports the audio service
            // as running.
            if (Constant.isLaunchAudioService){
                EventBus.getDefault().post(new MessageEvent("destroy_audioService"));
            }
            courseName = getArguments().getString("title");
            courseId = getArguments().getString("courseId");
            getArguments().getString("convert");
            currentCourseChapterName = getArguments().getString("currentCourseChapterName");
            int totalChapter = getArguments().getInt("totalChapter");
            courseChapterSort = getArguments().getInt("courseChapterSort");
            currentCourseChapterId = getArguments().getInt("currentCourseChapterId");
            // For example, sort 3 with the name "Intro" shows "3.Intro".
            XUtil.setText(tvTitle, courseChapterSort + "." + currentCourseChapterName);
            // Shows the total from the arguments, e.g. 12 gives "共12集" (12 episodes in all).
            tvCount.setText("共" + totalChapter + "集");
            timer = System.currentTimeMillis();
        }
    }

    @OnClick(R.id.llCount)
    public void onViewClicked() {
        showBottomDialog();
    }

    /**
     * Each tap builds a new dialog and reassigns playDialog and the list views, so these fields
     * always point at the dialog opened most recently.
     */
    private void showBottomDialog() {
        playDialog = DialogUtil.showBottomToTopDialog2(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.activity_all_chapters2;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                tvChapterCount = conentView.findViewById(R.id.tvChapterCount);
                TextView ivTitle = conentView.findViewById(R.id.iv_titles_dialog);
                TextView tvGb = conentView.findViewById(R.id.tv_gb);

                tvGb.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });

                ivTitle.setVisibility(View.VISIBLE);
                recyclerView = conentView.findViewById(R.id.recyclerView);
                smartRefreshLayout = conentView.findViewById(R.id.smartRefreshLayout);
                ImageView ivSort = conentView.findViewById(R.id.ivSort);
                isBuy = Constant.courseIsBuy.get(Integer.valueOf(courseId));
                // Must run before getData, because it creates the list that the success callback
                // clears and fills.
                initRecyclerView();
                page = 1;
                getData();

                // Reverses the loaded rows in place; a later load-more still appends its page at
                // the end in the order the server sends it, and a refresh reloads from scratch.
                ivSort.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Collections.reverse(list);
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (messageEvent.getMessage().equals("refresh_play_info_fragment")) {
            courseName = messageEvent.getText();
            currentCourseChapterId = messageEvent.getId();
            int sort = messageEvent.getPosition();
            currentCourseChapterName = messageEvent.getText2();
            courseChapterSort = sort;
            XUtil.setText(tvTitle, courseChapterSort + "." + currentCourseChapterName);
            // the adapter only exists once the chapter dialog has been opened
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (messageEvent.getMessage().equals("refresh_video_play_info")) {
            XUtil.setText(tvTitle, messageEvent.getText());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.e("xing", "fragment onDestroy ");
        // Integer division gives whole seconds, e.g. 95,400 ms is reported as 95; the event is
        // posted before super.onDestroy.
        MessageEvent messageEvent = new MessageEvent("updata_study_time");
        messageEvent.setTime((System.currentTimeMillis() - timer) / 1000);
        EventBus.getDefault().post(messageEvent);
        super.onDestroy();
    }

    private void getData() {
        // Requests one page of courseId's chapters, with Constant.limit items per page; RxLife
        // delivers the result on the main thread and ties the request to this fragment's
        // lifecycle.
        RxHttp.get("/app/homePage/course/listCourseChapter")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listCourseChapter(courseId, Constant.limit, page, 1))
                .asObject(ChapterListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<ChapterListBean>() {
                    @Override
                    public void accept(ChapterListBean chapterListBean) throws Exception {
                        Logger.json(chapterListBean.toString());
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        tvChapterCount.setText("共" + chapterListBean.getCount() + "集");
                        // Page 1 replaces the rows, while later pages append to them.
                        if (page == 1) {
                            list.clear();
                        }
                        for (ChapterListBean.DataBean bean : chapterListBean.getData()) {
                            // Clears each item's play flag, since the row's play icon is driven by
                            // Constant.currentPlayChapterId instead.
                            bean.setPlay(false);
                            list.add(bean);
                        }
                        // A short page means there is nothing further, e.g. limit 10 with 7 items
                        // stops load-more; a full page turns it back on.
                        if (chapterListBean.getData().size() < Constant.limit) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                        // Undoes onLoadMore's increment so the next load-more asks for the same
                        // page again; page 1 is left as it is.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion after a successful load and redraws the list; when
                        // the request fails, onError runs instead and this is skipped.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        // Binds one chapter row: its name, sort number and play count, an optional duration, and
        // the play and pay markers.
        adapter = new CommonAdapter<ChapterListBean.DataBean>(getActivity().getApplicationContext(), R.layout.item_chapter, list) {
            @Override
            protected void convert(ViewHolder holder, ChapterListBean.DataBean s, int position) {
                holder.setText(R.id.tvTitle, s.getCourseChapterName());
                holder.setText(R.id.tvPosition, s.getCourseChapterSort() + "");
                holder.setText(R.id.tvPlayCount, s.getCourseChapterPlayNum() + "");


                // The duration is a string of seconds; when empty, the text and its icon are
                // hidden, otherwise it is parsed and formatted by TimeUtil.secToTime. Both
                // branches set visibility because rows are recycled.
                if (TextUtils.isEmpty(s.getCourseChapterTimeLength())) {
                    holder.setVisible(R.id.tvTime, false);
                    holder.setVisible(R.id.ivTime, false);
                } else {
                    holder.setVisible(R.id.tvTime, true);
                    holder.setVisible(R.id.ivTime, true);
                    holder.setText(R.id.tvTime, TimeUtil.secToTime(Integer.valueOf(s.getCourseChapterTimeLength())));
                }


                // The currently playing chapter shows the play icon in place of its sort number.
                if (s.getCourseChapterId() == Constant.currentPlayChapterId) {
                    holder.setVisible(R.id.tvPosition, false);
                    holder.setVisible(R.id.ivPlay, true);
                } else {
                    holder.setVisible(R.id.tvPosition, true);
                    holder.setVisible(R.id.ivPlay, false);
                }


                // The pay marker appears only for a user whose getVIP() is not 1, who has not
                // bought the course, and whose VIP time in seconds has passed, and then only on
                // chapters with isFree other than 1; e.g. a non-VIP user with VIP time 0 sees it
                // on a chapter with isFree 0.
                if (UserUtil.getInstanse().getVIP() != 1 && !isBuy && System.currentTimeMillis() / 1000 >= UserUtil.getInstanse().getVIPTime()) {
                    holder.setVisible(R.id.tvPay, s.getIsFree() == 1 ? false : true);
                } else {
                    holder.setVisible(R.id.tvPay, false);
                }

            }
        };

        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        // A tap makes that row the current chapter, redraws the list so the play icon moves,
        // announces the choice and closes the dialog.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String contentAddr = list.get(position).getContentAddr();
                String title = list.get(position).getCourseName();
                int sort = list.get(position).getCourseChapterSort();
                MessageEvent messageEvent = new MessageEvent("refresh_play_info");
                messageEvent.setParentPosition(position);
                messageEvent.setId(list.get(position).getCourseChapterId());
                messageEvent.setPosition(sort);
                messageEvent.setText(title);
                messageEvent.setText1(contentAddr);
                messageEvent.setText2(list.get(position).getCourseChapterName());
                Constant.currentPlayChapterId = list.get(position).getCourseChapterId();
                adapter.notifyDataSetChanged();
                // The same event object is posted twice: first as "refresh_play_info", then, after
                // that call returns, relabelled "refresh_play_info_fragment", the message
                // handlerEventMessage matches to update the title.
                EventBus.getDefault().post(messageEvent);


                messageEvent.setMessage("refresh_play_info_fragment");
                EventBus.getDefault().post(messageEvent);
                Log.e("xing-2-15", "AllChaptersActivity发出refresh_play_info");
                playDialog.dismiss();
            }
        });
        // Load-more raises page and refresh resets it to 1; both go through getData, whose
        // callbacks end the refresh and load animations.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
    }
}
