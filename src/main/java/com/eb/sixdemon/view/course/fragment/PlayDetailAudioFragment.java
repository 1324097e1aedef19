/*
 * Shows the now-playing screen for one course chapter and controls audio playback by starting
 * AudioService and posting MessageEvents on the default EventBus. initData reads the chapter list,
 * cover, course data and resume progress from the fragment arguments, picks the index position of
 * the chosen chapter and fills the cover, title, count and seek bar. When nothing is being
 * resumed, initData also starts the service and clicks play by itself. The buttons post messages
 * such as audio_play, audio_pause, audio_pre and audio_next, and handlerEventMessage reacts to
 * incoming messages by updating progress, the play icon, the buffering spinner and the current
 * chapter. A bottom dialog pages through the course's chapters from the server, and a second
 * dialog stores a timer value in the shared Constant class.
 */
package com.eb.sixdemon.view.course.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.ChapterListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.FileUtil;
import com.eb.sixdemon.util.NotificationUtil;
import com.eb.sixdemon.view.course.AudioService;
import com.eb.sixdemon.widget.MySeekBar;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * Much of the behaviour here depends on static flags in Constant (isLaunchAudioService,
 * isIndexLaunchAudio, isAudioPlay, currentPlayChapterId, courseIsBuy), which this fragment reads
 * and which other code can change.
 */
public class PlayDetailAudioFragment extends BaseFragment {
    @Bind(R.id.ivCover)
    RoundImageView ivCover;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.llTimer)
    LinearLayout llTimer;
    @Bind(R.id.ivPre)
    ImageView ivPre;
    @Bind(R.id.ivPlayBtn)
    ImageView ivPlayBtn;
    @Bind(R.id.ivNext)
    ImageView ivNext;
    @Bind(R.id.tvCount)
    TextView tvCount;
    @Bind(R.id.llCount)
    LinearLayout llCount;
    @Bind(R.id.seekbar)
    MySeekBar seekbar;
    @Bind(R.id.ivPlayBuffer)
    ImageView ivPlayBuffer;
    /**
     * The chapter list dialog; the list item click handler dismisses it, and showBottomDialog
     * assigns it before any item can be clicked.
     */
    private Dialog playDialog;

    private TextView tvChapterCount;
    String courseId;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The backing list of the dialog adapter, created anew by initRecyclerView; getData clears it
     * on page 1 and appends later pages, and the sort button reverses it in place.
     */
    List<ChapterListBean.DataBean> list;
    CommonAdapter<ChapterListBean.DataBean> adapter;
    private boolean isBuy;
    /**
     * Page index for getData, starting at 1. Load-more increments it, refresh and opening the
     * dialog reset it to 1, and a failed request undoes the increment.
     */
    int page = 1;
    /**
     * The chapter list taken from the arguments. Every display and notification call reads
     * mData.get(position), so position must stay within 0 to size minus 1.
     */
    List<ChapterListBean.DataBean> mData;

    private DevicePolicyManager policyManager;

    private NotificationUtil mNotificationUtils;
    int position;
    /**
     * The cover reference from the arguments; initData copies it onto every chapter, so each
     * chapter's getConvert returns this same value.
     */
    String convert;
    private ImageView ivCollect;
    String title;
    int totalChapter;
    private String courseChapterName;
    /**
     * The sort number of the current chapter. The argument value selects the starting position,
     * and setData then overwrites it from mData.get(position).
     */
    int courseChapterSort;
    Animation rotateAnimation;
    /**
     * Set true by the listener's onAnimationStart and false on end or in stopAnima; startAnima
     * returns early while it is true, so the spinner is not restarted.
     */
    boolean isAnimationLaunch;
    /**
     * Resume progress from the arguments. 0 means a fresh start: the service may be restarted, the
     * spinner is shown and play is clicked. Any other value means playback is resumed and the view
     * is only refreshed.
     */
    int currentProgress;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_play_detail_audio;
    }

    @Override
    protected void initData() {
        Log.e("2020-3-23", "PlayDetailAudioFragment initData");
        // Must run before the startAnima call further down, because startAnima does nothing while
        // rotateAnimation is null.
        initBufferAnima();
        if (getArguments() != null) {
            currentProgress = getArguments().getInt("currentProgress");
            Log.e("PlayDetailAudioFragment", "Constant.isLaunchAudioService = " + Constant.isLaunchAudioService);
            Log.e("PlayDetailAudioFragment", "Constant.isIndexLaunchAudio = " + Constant.isIndexLaunchAudio);
            Log.e("PlayDetailAudioFragment", "Constant.isLaunchAudioService && !Constant.isIndexLaunchAudio = " + (Constant.isLaunchAudioService && !Constant.isIndexLaunchAudio));
            // Posts destroy_audioService when the service flag is set, playback was not started
            // from the index and there is nothing to resume. startService further down runs under
            // the same index and progress conditions, so this fresh start is preceded by a request
            // to end the earlier service.
            if (Constant.isLaunchAudioService && !Constant.isIndexLaunchAudio && currentProgress == 0) {
                EventBus.getDefault().post(new MessageEvent("destroy_audioService"));
            }
            title = getArguments().getString("title");
            courseId = getArguments().getString("courseId");
            convert = getArguments().getString("convert");
            totalChapter = getArguments().getInt("totalChapter");
            courseChapterSort = getArguments().getInt("courseChapterSort");
            // The list is cast unchecked and iterated at once, so the arguments must carry a
            // non-null chapter list under mData.
            mData = (List<ChapterListBean.DataBean>) getArguments().getSerializable("mData");
            // Stamps convert onto every chapter and sets position to the last index whose sort
            // equals courseChapterSort. If none matches, position keeps its prior value, 0 for a
            // new fragment. Example: sorts 1, 2, 3 with courseChapterSort 2 give position 1.
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setConvert(convert);
                if (mData.get(i).getCourseChapterSort() == courseChapterSort)
                    position = i;
            }

            Log.e("PlayDetailAudioFragment", "currentProgress = " + currentProgress);
            // An empty time length leaves the seek bar as it is; any other value must be numeric.
            // The arguments are duration first, then progress.
            if (!TextUtils.isEmpty(mData.get(position).getCourseChapterTimeLength())) {
                seekbar.setCurrentProgress(Integer.valueOf(mData.get(position).getCourseChapterTimeLength()), currentProgress);
            }
            Log.e("PlayDetailAudioFragment", "!Constant.isIndexLaunchAudio && currentProgress == 0 = " + (!Constant.isIndexLaunchAudio && currentProgress == 0));
            // Only a fresh start outside the index-launch case starts the service here; a resume
            // relies on the service that is already running.
            if (!Constant.isIndexLaunchAudio && currentProgress == 0) {
                startService();
            }
            // When resuming, the fields are filled directly instead of through setData, because
            // setData resets the seek bar to 0 and would erase the progress just set. The spinner
            // is stopped because playback is already under way.
            if (currentProgress != 0) {
                ImageUtil.setImage(getActivity(), convert, ivCover, R.drawable.img_defaultimg);
                courseChapterName = mData.get(position).getCourseChapterName();
                tvTitle.setText(courseChapterName);
                tvCount.setText("共" + totalChapter + "集");
                courseChapterSort = mData.get(position).getCourseChapterSort();
                stopAnima();
            } else {
                // Fresh start: the spinner stays visible until a prepare_complete message stops
                // it, and setData fills the view for position.
                startAnima();
                setData();
            }
            // Dragging the bar posts drag_seekbar with the dragged value in the event's position
            // field.
            seekbar.setOnDragLisenter(new MySeekBar.OnDragLisenter() {
                @Override
                public void onDrag(int currentProgress) {
                    //发送拖动seekbar事件
                    MessageEvent messageEvent = new MessageEvent("drag_seekbar");
                    messageEvent.setPosition(currentProgress);
                    EventBus.getDefault().post(messageEvent);
                }
            });
            // The posted runnable runs on a later pass of the main thread, after initData has
            // returned, and checks the flag and currentProgress again at that time.
            ivPlayBtn.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("PlayDetailAudioFragment", "Constant.isIndexLaunchAudio || currentProgress != 0 = " + (Constant.isIndexLaunchAudio || currentProgress != 0));
                    // The log above prints the inverse of this test; the automatic click happens
                    // only for a fresh start outside the index-launch case, and it takes the
                    // ivPlayBtn branch of onViewClicked.
                    if (!Constant.isIndexLaunchAudio && currentProgress == 0) {
                        ivPlayBtn.performClick();
                    }
                }
            });
        }
    }

    /**
     * Shows the spinner and starts the rotation unless it is already running. It does nothing
     * until initBufferAnima has loaded the animation.
     */
    private void startAnima() {
        if (rotateAnimation != null) {
            if (isAnimationLaunch) {
                return;
            }
            ivPlayBuffer.setVisibility(View.VISIBLE);
            ivPlayBuffer.startAnimation(rotateAnimation);
        }
    }

    /**
     * The null checks let this run from onDestroy after onDestroyView has unbound ivPlayBuffer.
     * The flag is reset here directly so that a later startAnima is not blocked. INVISIBLE hides
     * the spinner but keeps its space in the layout.
     */
    private void stopAnima() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            isAnimationLaunch = false;
        }
        if (ivPlayBuffer != null) {
            ivPlayBuffer.clearAnimation();
            ivPlayBuffer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the rotation with a linear interpolator so the spin has a constant speed; the listener
     * keeps isAnimationLaunch in step with the animation's start and end.
     */
    private void initBufferAnima() {
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("2020-3-23", "onAnimationStart");
                isAnimationLaunch = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("2020-3-23", "onAnimationEnd");
                isAnimationLaunch = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("2020-3-23", "onAnimationRepeat");
            }
        });
    }

    /**
     * Passes the service the current index, the whole chapter list and the chapter sort as intent
     * extras, then refreshes the notification for the current chapter. requireNonNull throws if
     * the fragment has no activity, and mData is cast to Serializable, so the list object must be
     * serializable.
     */
    private void startService() {
        Objects.requireNonNull(getActivity()).
                startService(new Intent(getActivity().getApplicationContext(), AudioService.class)
                        .putExtra("position", position)
                        .putExtra("mData", (Serializable) mData)
                        .putExtra("courseChapterSort", courseChapterSort));
        set(mData.get(position).getConvert());
    }

    /**
     * Downloads the cover bitmap on a background thread, then on the main thread shows a
     * notification with it and the course and chapter names. Nothing is shown when the download
     * gives null, or when no NotificationUtil exists yet and the fragment has no activity. The
     * names are read when the download finishes, so they follow position as it is then.
     */
    @SuppressLint("StaticFieldLeak")
    public void set(final String urlStr) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                Log.e("2020-3-17", "doInBackground params[0] = " + params[0]);
                return FileUtil.downloadBitmap(params[0]);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                if (result != null && (mNotificationUtils != null || getActivity() != null)) {
                    if (mNotificationUtils == null) {
                        mNotificationUtils = new NotificationUtil(getActivity().getApplicationContext());
                    }
                    mNotificationUtils.showNotification(result, mData.get(position).getCourseName(), mData.get(position).getCourseChapterName());
                }
            }
        }.execute(urlStr);
    }

    /**
     * One handler serves all five clickable views, telling them apart by view id.
     */
    @OnClick({R.id.ivPre, R.id.ivPlayBtn, R.id.ivNext, R.id.llCount, R.id.llTimer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPre:
                // At index 0 the click does nothing. Otherwise position moves back, the view
                // refreshes at once, and audio_pre is posted on a later main-thread pass.
                if (position != 0) {
                    position--;
                    setData();
                    ivPre.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new MessageEvent("audio_pre"));
                        }
                    });
                }
                break;
            case R.id.ivPlayBtn:
                //获取当前集封面图
                set(mData.get(position).getConvert());
                // With the service flag set, the click toggles between play and pause. Otherwise
                // the service is started first, and the toggle runs 200 ms later instead of in the
                // same pass.
                if (Constant.isLaunchAudioService) {
                    changePlayStatr();
                } else {
                    startService();
                    tvCount.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changePlayStatr();
                        }
                    }, 200);
                }
                break;
            case R.id.ivNext:
                // Mirrors ivPre: nothing happens at the last index, which keeps position within
                // the list.
                if (position != mData.size() - 1) {
                    position++;
                    setData();
                    ivNext.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new MessageEvent("audio_next"));
                        }
                    });
                }
                break;
            case R.id.llCount:
                showBottomDialog();
                break;
            case R.id.llTimer:
                showTimerDialog();
                break;
        }
    }

    /**
     * Opens the chapter list dialog: stores its views in the fields, reads the purchase flag,
     * builds a new adapter and requests page 1. The sort button reverses the loaded list in place,
     * and later pages from load-more are appended after the reversed items.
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
                TextView tvTitle = conentView.findViewById(R.id.iv_titles_dialog);
                tvTitle.setVisibility(View.VISIBLE);
                recyclerView = conentView.findViewById(R.id.recyclerView);
                smartRefreshLayout = conentView.findViewById(R.id.smartRefreshLayout);
                ImageView ivSort = conentView.findViewById(R.id.ivSort);
                TextView tvGb = conentView.findViewById(R.id.tv_gb);
                tvGb.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The looked-up value is unboxed into a boolean, so Constant.courseIsBuy needs an
                // entry for this course, and courseId must parse as an integer.
                isBuy = Constant.courseIsBuy.get(Integer.valueOf(courseId));
                // Paging restarts because initRecyclerView creates a new, empty list each time the
                // dialog opens.
                page = 1;
                initRecyclerView();

                getData();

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

    /**
     * Decides from the shared Constant.isAudioPlay flag. When it is set, the method posts
     * audio_pause and shows kcxq_bf; otherwise it posts audio_play and shows kcxq_bf1. The flag
     * itself is not changed here.
     */
    private void changePlayStatr() {
        if (Constant.isAudioPlay) {
            EventBus.getDefault().post(new MessageEvent("audio_pause"));
            ivPlayBtn.setImageResource(R.drawable.kcxq_bf);
        } else {
            EventBus.getDefault().post(new MessageEvent("audio_play"));
            ivPlayBtn.setImageResource(R.drawable.kcxq_bf1);
        }
    }

    /**
     * Refreshes the cover, title, count and chapter sort from mData.get(position), resets the seek
     * bar to 0 over the chapter's length, and reissues the notification. Callers set position
     * before calling it. A non-empty time length must be numeric, or Integer.valueOf throws.
     */
    private void setData() {
        Log.e("2020-3-23", "PlayDetailAudioFragment setData");
        Log.e("xing", "setData position = " + position);
        Log.e("xing", "setData convert = " + convert);
        ImageUtil.setImage(getActivity(), convert, ivCover, R.drawable.img_defaultimg);
        courseChapterName = mData.get(position).getCourseChapterName();
        tvTitle.setText(courseChapterName);
        tvCount.setText("共" + totalChapter + "集");
        courseChapterSort = mData.get(position).getCourseChapterSort();
        if (!TextUtils.isEmpty(mData.get(position).getCourseChapterTimeLength())) {
            seekbar.setCurrentProgress(Integer.valueOf(mData.get(position).getCourseChapterTimeLength()), 0);
        }
        set(mData.get(position).getConvert());
    }

    /**
     * Each option stores a value in the shared Constant.timerFlag and closes the dialog. The fixed
     * choices store minutes times 60, for example 15 * 60 = 900 for tv15Min. tvCurrent stores -2,
     * and tvCancel leaves the value as it was.
     */
    private void showTimerDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_play_audio_timer;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvCurrent).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Constant.timerFlag = -2;
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tv15Min).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Constant.timerFlag = 15 * 60;
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tv30Min).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Constant.timerFlag = 30 * 60;
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tv1Hour).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Constant.timerFlag = 60 * 60;
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tv2Hour).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Constant.timerFlag = 60 * 60 * 2;
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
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
        // The title set from the event is then overwritten by setData, which also resets
        // courseChapterSort from mData.get(position), so the existing position, not the sort in
        // the message, decides what is shown.
        if (messageEvent.getMessage().equals("refresh_play_info")) {
            String title = messageEvent.getText2();
            int sort = messageEvent.getPosition();
            tvTitle.setText(title);
            courseChapterSort = sort;
            setData();
        } else if (messageEvent.getMessage().equals("refresh_audio_current")) {
            Log.e("PlayDetailAudioFragment", "refresh_audio_current messageEvent.getPosition() = " + messageEvent.getPosition());
            // The event's parentPosition carries the duration and its position carries the
            // progress, matching the duration-then-progress order of setCurrentProgress. Each
            // progress update also shows the kcxq_bf1 icon.
            seekbar.setCurrentProgress(messageEvent.getParentPosition(), messageEvent.getPosition());
            ivPlayBtn.setImageResource(R.drawable.kcxq_bf1);
        } else if (messageEvent.getMessage().equals("refresh_play_info_fragment")) {
            Log.e("xing-2-15", "PlayDetailAudioFragment收到refresh_play_info");
            // Sets position to the last index whose sort matches, or leaves it unchanged if none
            // does, then posts that index as audio_change_courseChapterSort. Example: sorts 3, 4,
            // 5 with sort 5 give position 2.
            int sort = messageEvent.getPosition();
            courseChapterSort = sort;
            //重新赋值position
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getCourseChapterSort() == sort)
                    position = i;
            }
            setData();
            //发出新的通知去修改服务position
            MessageEvent messageEvent1 = new MessageEvent("audio_change_courseChapterSort");
            messageEvent1.setPosition(position);
            EventBus.getDefault().post(messageEvent1);
            Log.e("xing-2-15", "PlayDetailAudioFragment发出audio_change_courseChapterSort");
        } else if (messageEvent.getMessage().equals("refresh_audio_position") || TextUtils.equals("refresh_course_list", messageEvent.getMessage())) {
            // These messages carry an index into mData directly, not a sort number.
            position = messageEvent.getPosition();
            setData();
        } else if (messageEvent.getMessage().equals("audio_onDestroy")) {
            ivPlayBtn.setImageResource(R.drawable.kcxq_bf);
        } else if (messageEvent.getMessage().equals("refresh_audio_fragment_view")) {
            if (Constant.isAudioPlay) {
                ivPlayBtn.setImageResource(R.drawable.kcxq_bf1);
            } else {
                ivPlayBtn.setImageResource(R.drawable.kcxq_bf);
            }
        } else if (TextUtils.equals("notification_pay", messageEvent.getMessage())) {
            // Keeps the icon in step with play and pause from the notification and shows the
            // notification again with the current chapter.
            ivPlayBtn.setImageResource(R.drawable.kcxq_bf1);
            set(mData.get(position).getConvert());
        } else if (TextUtils.equals("notification_pause", messageEvent.getMessage())) {
            ivPlayBtn.setImageResource(R.drawable.kcxq_bf);
            set(mData.get(position).getConvert());
        } else if (messageEvent.getMessage().equals("prepare_start")) { //转圈动动画
            startAnima();
        } else if (messageEvent.getMessage().equals("prepare_complete")) { //转圈动动画
            stopAnima();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        stopAnima();
        super.onDestroy();
        Constant.isIndexLaunchAudio = false;
    }

    /**
     * Requests one page of chapters for courseId, sending the user's token. RxLife.asOnMain
     * delivers results on the main thread and ties the request to this fragment's lifecycle.
     */
    private void getData() {
        RxHttp.get("/app/homePage/course/listCourseChapter")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listCourseChapter(courseId, Constant.limit, page, 1))
                .asObject(ChapterListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<ChapterListBean>() {
                    @Override
                    public void accept(final ChapterListBean chapterListBean) throws Exception {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        tvChapterCount.setText("共" + chapterListBean.getCount() + "集");

                        // Page 1 replaces the list and later pages append to it; every item is
                        // marked as not playing.
                        if (page == 1)
                            list.clear();
                        for (ChapterListBean.DataBean bean : chapterListBean.getData()) {
                            bean.setPlay(false);
                            list.add(bean);
                        }
                        // A page shorter than Constant.limit is the last one, so load-more is
                        // turned off; a full page turns it on again. Example: with a limit of 10,
                        // a page of 7 ends paging.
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
                        // Undoes the increment from onLoadMore, so the next load-more asks for the
                        // same page again.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion, after a successful page has been added, so the
                        // adapter is refreshed once per page.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds a new list and an adapter bound to it, and sets up item clicks, refresh and
     * load-more.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // 设置adapter
        list = new ArrayList<>();
        adapter = new CommonAdapter<ChapterListBean.DataBean>(getActivity().getApplicationContext(), R.layout.item_chapter, list) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, ChapterListBean.DataBean s, int position) {
                holder.setText(R.id.tvTitle, s.getCourseChapterName());
                holder.setText(R.id.tvPosition, s.getCourseChapterSort() + "");
                holder.setText(R.id.tvPlayCount, s.getCourseChapterPlayNum() + "");
                if (TextUtils.isEmpty(s.getCourseChapterTimeLength())) {
                    holder.setVisible(R.id.tvTime, false);
                    holder.setVisible(R.id.ivTime, false);
                } else {
                    holder.setVisible(R.id.tvTime, true);
                    holder.setVisible(R.id.ivTime, true);
                    holder.setText(R.id.tvTime, TimeUtil.secToTime(Integer.valueOf(s.getCourseChapterTimeLength())));
                }
                if (s.getCourseChapterId() == Constant.currentPlayChapterId) {
                    holder.setVisible(R.id.tvPosition, false);
                    holder.setVisible(R.id.ivPlay, true);
                } else {
                    holder.setVisible(R.id.tvPosition, true);
                    holder.setVisible(R.id.ivPlay, false);
                }
                // tvPay is hidden on every item when the VIP value is 1, the course is bought, or
                // the current time in seconds is before getVIPTime. Otherwise it shows only on
                // items whose isFree is not 1.
                if (UserUtil.getInstanse().getVIP() == 1 || isBuy || System.currentTimeMillis() / 1000 < UserUtil.getInstanse().getVIPTime()) {
                    holder.setVisible(R.id.tvPay, false);
                } else {
                    holder.setVisible(R.id.tvPay, s.getIsFree() == 1 ? false : true);
                }
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The same MessageEvent object is posted twice: first as refresh_play_info with
                // the chapter id, sort, course name, content address and chapter name, then
                // renamed to refresh_play_info_fragment with identical fields.
                String addr = list.get(position).getContentAddr();
                String title = list.get(position).getCourseName();
                int sort = list.get(position).getCourseChapterSort();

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
                playDialog.dismiss();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page, while refresh goes back to page 1.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
