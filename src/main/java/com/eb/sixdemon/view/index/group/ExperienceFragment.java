/*
 * Shows a paged feed of experience posts for the feed kind in `type`. Each post can carry images
 * or a muted inline video, plus likes, comments and replies. initData reads the argument, builds
 * the list in initRecyclerView and calls getData. getData's result goes to setData, which replaces
 * or appends according to `page`. A PagerSnapHelper shows one post at a time, and when scrolling
 * settles on a different video post, the one shared player is rebuilt inside that post's view.
 * Likes update the item locally, while a new comment or reply reloads page 1. Fragment lifecycle
 * calls are passed on to the player whenever one exists.
 */
package com.eb.sixdemon.view.index.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import chuangyuan.ycj.videolibrary.listener.ExoPlayerViewListener;
import chuangyuan.ycj.videolibrary.listener.OnCoverMapImageListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.CourseCommentBean;
import com.eb.sixdemon.bean.ExperienceListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.FileUtil;
import com.eb.sixdemon.view.VideoFullActivity;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.view.personal.activity.experience.ExperienceDetailActivity;
import com.eb.sixdemon.widget.CustomLinearLayoutManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ExperienceFragment extends BaseFragment {

    /**
     * These three views are set by ExperienceFragment$$ViewBinder.bind from the fragment layout
     * and set back to null by its unbind.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Feed kind sent with every list request. It is read from the "type" argument and stays 0 when
     * the fragment has no arguments.
     */
    int type;
    /**
     * 1-based page sent with each list request. Page 1 makes setData replace the list, and any
     * higher page makes it append.
     */
    int page = 1;
    /**
     * Page size for list requests. A page shorter than this tells setData that no more pages
     * exist.
     */
    int limit = Constant.limit;
    /**
     * Backing list shared with the adapter. It starts with one null entry, which shows the loading
     * row until the first successful page 1 clears it.
     */
    List<ExperienceListBean.DataBean> list;
    /**
     * Created on the first getData. Since initData runs getData before any item can be tapped,
     * changeZan can rely on it without a null check.
     */
    GroupController groupController;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_experience;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // The list and adapter must exist before getData, because its success path writes into
        // list and notifies adapter.
        initRecyclerView();
        getData();
    }

    /**
     * Created lazily by sendComment or sendReply, whichever runs first, and then reused by both.
     */
    CourseController courseController;

    /**
     * Requests the first page of comments for contentId with type 2, sending the user's token and
     * id. A successful result is received but not used; only a failure has an effect, shown as an
     * error toast.
     */
    @SuppressLint("CheckResult")
    private void getComment(final String contentId) {
        RxHttp.get("app/homePage/course/listComment")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add("contentId", contentId)
                .add("page", 1)
                .add("limit", Constant.limit)
                .add("type", 2)
                .add("userId", UserUtil.getInstanse().getUserId())
                .asObject(CourseCommentBean.class)
                .subscribe(new Consumer<CourseCommentBean>() {
                    @Override
                    public void accept(CourseCommentBean s) throws Exception {
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Loads page `page` of the feed for `type` and passes the items to setData. Both callbacks
     * stop the refresh and load-more animations and close the progress dialog, since a refresh, a
     * load-more or a dialog opened by a comment, reply or like may be the one in progress.
     */
    private void getData() {
        if (groupController == null) {
            groupController = new GroupController();
        }
        groupController.getExperienceList(UserUtil.getInstanse().getToken(), type, page, limit, ExperienceFragment.this, new onCallBack<ExperienceListBean>() {
            @Override
            public void onSuccess(ExperienceListBean experienceListBean) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                setData(experienceListBean.getData());
            }

            @Override
            public void onFail(String msg) {
                // A failed load-more is rolled back so the next attempt asks for the same page
                // again. For example, if page 3 fails, page goes back to 2 and the next load-more
                // requests 3 again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Page 1 clears the list first, which also removes the initial null loading entry; later pages
     * append. A page shorter than limit marks the end of the data, while a full page re-enables
     * load-more. With limit 10, a page of 7 items ends loading and a page of 10 leaves it open.
     */
    private void setData(List<ExperienceListBean.DataBean> data) {
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        if (data.size() < limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Kept as a field because the idle-scroll handler passes it to snapHelper.findSnapView.
     */
    LinearLayoutManager layoutManager;

    /**
     * Chooses between the two delegates added in initRecyclerView by whether an item is null.
     */
    MultiItemTypeAdapter<ExperienceListBean.DataBean> adapter;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        // Both the layout manager and the adapter are built from the application context, not the
        // activity.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // PagerSnapHelper settles each fling on a single post. When scrolling stops, the idle
        // handler asks it which post is in view.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // The single null element is drawn by the loading delegate. It stays until a page-1
        // response clears the list in setData.
        list = new ArrayList<>();
        list.add(null);
        if (adapter == null) {
            adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        }

        // The loading delegate handles only null items and the post delegate below only non-null
        // ones, so every item matches exactly one of the two.
        adapter.addItemViewDelegate(new ItemViewDelegate<ExperienceListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(ExperienceListBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, ExperienceListBean.DataBean dataBean, int position) {
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<ExperienceListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_my_experience;
            }

            @Override
            public boolean isForViewType(ExperienceListBean.DataBean item, int position) {
                return item != null;
            }

            // Binds one post: its text fields, like state, featured mark and comments, and then
            // either the image row or the inline video. It finishes by wiring the like and comment
            // buttons to this position.
            @Override
            public void convert(ViewHolder holder, ExperienceListBean.DataBean dataBean, final int position) {
                final RelativeLayout rlVideoContent = holder.getView(R.id.rl_video_content);
                holder.setText(R.id.tvContent, dataBean.getContent());
                holder.setText(R.id.tvTime, dataBean.getCreateTime());
                holder.setText(R.id.tvName, dataBean.getNikeName());
                holder.setImageViewByGlide(R.id.ivPortrait, dataBean.getPortrait());
                holder.setText(R.id.tvZanCount, "" + dataBean.getLikeNum());
                // likeStatue 1 selects the dianzan icon, and any other value selects dianzan1.
                // changeZan flips between 1 and 0.
                if (dataBean.getLikeStatue() == 1) {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan);
                } else {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan1);
                }
                holder.setVisible(R.id.llTop, true);
                // The tvJing mark is shown only when isBoutique is 1.
                if (dataBean.getIsBoutique() == 1) {
                    holder.setVisible(R.id.tvJing, true);
                } else {
                    holder.setVisible(R.id.tvJing, false);
                }

                // This local recyclerView shadows the fragment field: it is the post's own image
                // row, not the feed.
                RecyclerView recyclerView = holder.getView(R.id.rlv_list);
                RecyclerView commentList = holder.getView(R.id.rlv_comment_list);
                List<ExperienceListBean.DataBean.CommentsBean> comments = dataBean.getComments();
                // The item's comments go into its own nested list, built anew on every bind.
                setCommentChild(commentList, comments);
                // img holds comma-separated URLs, so "a.jpg,b.jpg" gives two entries. A null or
                // empty img hides the image row.
                String img = dataBean.getImg();
                if (!TextUtils.isEmpty(img)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    String[] split = img.split(",");
                    final List<String> strings = Arrays.asList(split);
                    // Only the first entry decides the media kind, and only the jpeg, jpg and png
                    // suffixes, in any case, count as images. Any other ending takes the video
                    // branch.
                    if (FileUtil.isImageUrl(strings.get(0))) {
                        // medias holds the same paths in the same order as strings, so a tapped
                        // cell's position opens the preview on that same image.
                        final List<LocalMedia> medias = new ArrayList<>();

                        for (String imgList : strings) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imgList);
                            medias.add(localMedia);
                        }

                        // Each URL becomes one cell, loaded into iv_img through
                        // ImageUtil.setImage.
                        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getActivity(), R.layout.list_img, strings) {
                            @Override
                            protected void convert(ViewHolder holder, String path, int position) {
                                ImageView view = holder.getView(R.id.iv_img);
                                ImageUtil.setImage(getActivity(), path, view);
                            }
                        };

                        // The preview opens through PictureSelector at the tapped index, with the
                        // full medias list so the user can page through the other images.
                        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                PictureSelector.create(getActivity())
                                        .themeStyle(R.style.picture_default_style)
                                        .openExternalPreview(position, medias);
                            }
                        });

                        // The image row gets its own layout manager with scrolling disabled,
                        // replaced on every bind.
                        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getActivity(), 3);
                        customLinearLayoutManager.setScrollEnabled(false);
                        recyclerView.setLayoutManager(customLinearLayoutManager);

                        recyclerView.setAdapter(commonAdapter);
                        // An image post hides the video container, so only one of the two media
                        // areas shows.
                        rlVideoContent.setVisibility(View.GONE);
                    } else {
                        // This is the video branch: the image row is hidden and setVideo puts a
                        // new player view into rlVideoContent. Per its own rules, setVideo starts
                        // playback only if no player exists yet.
                        recyclerView.setVisibility(View.GONE);
                        rlVideoContent.setVisibility(View.VISIBLE);
                        setVideo(rlVideoContent, strings);
                        rlVideoContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("视频点击---》》", "rlVideoContent aa11");
                            }
                        });
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

                // Taps go through OnMultiClickListener. The captured position is the adapter
                // position at bind time, and changeZan uses it to index list.
                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changeZan(position);
                    }
                });

                // Opens the bottom comment popup for this post. Sending from it calls sendComment
                // with the same position.
                holder.getView(R.id.ivComment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showEditPopup(position);
                    }
                });
            }
        });

        // Nested scrolling on the feed is turned off again right after the adapter is attached.
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Tapping a post opens its detail screen by experienceId. The null loading row is ignored.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (list.get(position) != null) {
                    ExperienceDetailActivity.launch(getActivity(), list.get(position).getExperienceId());
                }
            }
        });

        // The two gestures share getData and differ only in how they change page beforehand.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request and is stepped back if that request
                // fails.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so setData replaces the whole list.
                page = 1;
                getData();
            }
        });

        // View.setOnScrollChangeListener exists from API level 23, which matches the
        // @RequiresApi(M) on this method and on initData. Both listeners only log.
        smartRefreshLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("onScrollStateChanged", "smartRefreshLayout onScrollChange ");
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("onScrollStateChanged", "scrollView onScrollChange ");
            }
        });

        // Runs each time scrolling comes to rest. The snapped post is compared with
        // currentPosition, and only a move to a different post can rebuild the player, so repeated
        // idle states on the same post do nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // findSnapView returns the view PagerSnapHelper settled on, and its
                        // adapter position is the post now in view.
                        View view = snapHelper.findSnapView(layoutManager);
                        int position = recyclerView.getChildAdapterPosition(view);
                        Log.e("onScrollStateChanged", "position = " + position);
                        if (currentPosition != position) {
                            ViewHolder viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                            if (viewHolder != null && viewHolder instanceof ViewHolder) {
                                // The same image-or-video test as in convert: an image item leaves
                                // the player as it is, while a video item gets the shared player
                                // built anew in its view, playing that URL.
                                String img = list.get(position).getImg();
                                if (!TextUtils.isEmpty(img)) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    String[] split = img.split(",");
                                    final List<String> strings = Arrays.asList(split);
                                    if (FileUtil.isImageUrl(strings.get(0))) {

                                    } else {
                                        // Clearing exoPlayerManager is what lets setVideo get past
                                        // its null check and build a new player. videoUrl has to
                                        // be set before the call, because setVideo only fills
                                        // videoUrl when it is empty.
                                        exoPlayerManager.onDestroy();
                                        exoPlayerManager = null;
                                        videoUrl = strings.get(0);
                                        setVideo(viewHolder.getView(R.id.rl_video_content), strings);
                                    }
                                }
                            }
                        }
                        // Updated after every idle state, image posts included. Coming back later
                        // to a video post therefore counts as a change and rebuilds the player
                        // there.
                        currentPosition = position;
                        break;
                }
            }
        });

    }

    /**
     * Opens a full-width popup at the bottom of the activity window, with a text box for
     * commenting on the post at position. The soft keyboard is toggled on as the popup opens.
     */
    @SuppressLint("WrongConstant")
    private void showEditPopup(final int position) {
        PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_bottom_edit, null);
        final EditText et = view.findViewById(R.id.et);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput with 0 as the show flag toggles the keyboard: it shows it if hidden and
        // hides it if showing.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        TextView tvSend = view.findViewById(R.id.tvSend);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Tapping the popup's content view closes the popup and hides the keyboard using the text
        // box's window token.
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                popupWindow.dismiss();
                hideSoftInput(et.getWindowToken());
            }
        });
        // Send does nothing while the text is empty. Otherwise it closes the popup and posts the
        // comment for this position.
        tvSend.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    popupWindow.dismiss();
                    sendComment(position, et.getText().toString());
                }
            }
        });
        // Anchored to the activity's decor view at the bottom edge with no offset.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The call is skipped when the token is null, as it is for a view not attached to a window.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Posts the comment on the post's experienceId with kind 2, along with the user's id and
     * token. On success, page 1 is reloaded so the new comment appears, and getData's callbacks
     * close the dialog opened here. On failure the dialog is closed directly and the message is
     * shown.
     */
    private void sendComment(int position, String content) {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.insertComment("" + list.get(position).getExperienceId(), content, 2, UserUtil.getInstanse()
                .getUserId(), UserUtil.getInstanse().getToken(), ExperienceFragment.this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                page = 1;
                getData();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * With no token the user is sent to login instead, and no request is made. Otherwise the
     * server toggles the like. On success the item is flipped in place without a reload: liked (1)
     * with 5 likes becomes 0 with 4, and any other status becomes 1 with 6.
     */
    private void changeZan(final int position) {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(getActivity(), "登录");
        } else {
            showProgressDialog();
            groupController.updateExperienceThumb(UserUtil.getInstanse().getToken(), UserUtil.getInstanse().getUserId(), "" + list
                    .get(position).getExperienceId(), ExperienceFragment.this, new onCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    dismissProgressDialog();
                    int likeStatue = list.get(position).getLikeStatue();
                    int count = list.get(position).getLikeNum();
                    if (likeStatue == 1) {
                        list.get(position).setLikeStatue(0);
                        count--;
                        list.get(position).setLikeNum(count);
                    } else {
                        list.get(position).setLikeStatue(1);
                        count++;
                        list.get(position).setLikeNum(count);
                    }
                    // The whole adapter is refreshed, so this post is rebound with the new icon
                    // and count.
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    showErrorToast(msg);
                }
            });
        }
    }

    private void setVideoII(RelativeLayout rlVideoContent, final List<String> strings, int position) {
        VideoPlayerView playerView = new VideoPlayerView(getActivity());
        playerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ExoPlayerViewListener componentListener = playerView.getComponentListener();
        componentListener.setUseController(false); //隐藏控制条
        componentListener.setControllerHideOnTouch(true);
        playerView.showFullscreenTempView(View.GONE);
        playerView.setShowBack(false);

        rlVideoContent.addView(playerView);
        ExoUserPlayer userPlayer = new VideoPlayerManager.Builder(0, playerView).create();
        userPlayer.setPlayUri(strings.get(0));
        userPlayer.setTag(position);

        playerView.setWGh(true);
        userPlayer.addVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onPlayStart(long currPosition) {

            }

            @Override
            public void onLoadingChanged() {

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {

            }

            @Override
            public void onPlayEnd() {

            }

            @Override
            public void isPlaying(boolean playWhenReady) {

            }
        });
        userPlayer.onResume();
        userPlayer.startPlayer();
        exoPlayerManager.getPlayer().setVolume(0f);
    }

    /**
     * URL the shared player plays. It stays empty until the first setVideo fills it, and
     * afterwards only the snap listener changes it.
     */
    String videoUrl = "";

    /**
     * All video items share one player. It is built and started, muted, around the view passed in
     * when there is none, and later calls only add a new view. The snap listener drops it and sets
     * videoUrl, so the snapped item's view gets the new one.
     */
    private void setVideo(RelativeLayout rlVideoContent, final List<String> listStr) {
        Log.e("ok", "setVideo listStr = " + listStr.get(0));
        // videoUrl is set here only on the first call, which starts the player with that URL;
        // scrolling switches the URL through the snap listener.
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = listStr.get(0);
        }
        // Main Player Start
        VideoPlayerView playerView = new VideoPlayerView(getActivity());
        playerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ExoPlayerViewListener componentListener = playerView.getComponentListener();
        componentListener.setUseController(false); //隐藏控制条
        componentListener.setControllerHideOnTouch(false); //控制条永远显示
        playerView.showFullscreenTempView(View.GONE);
        playerView.setShowBack(false);

        // Tapping the inline view opens VideoFullActivity with this post's first URL.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("视频点击---》》", "playerView assa listStr.get(0) = " + listStr.get(0));
                VideoFullActivity.launch(getActivity(), listStr.get(0));
            }
        });


        // Clearing the container first keeps at most one player view in it across rebinds.
        rlVideoContent.removeAllViews();
        rlVideoContent.addView(playerView);
        if (exoPlayerManager == null) {
            // The player is built only when none exists, attached to this call's view. Its
            // listeners only log.
            exoPlayerManager = new VideoPlayerManager.Builder(0, playerView)
                    .setTitle("")
                    .setPlayerGestureOnTouch(true)
                    .setVerticalFullScreen(false)
                    .setShowVideoSwitch(false)
                    .setOnPlayClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("视频点击---》》", "setOnPlayClickListener aa");
                        }
                    })
                    .addOnWindowListener(new VideoWindowListener() {
                        @Override
                        public void onCurrentIndex(int currentIndex, int windowCount) {
                            Log.e("ok", "setVideo onCurrentIndex = " + currentIndex);
                        }
                    })
                    .addVideoInfoListener(new VideoInfoListener() {
                        @Override
                        public void onPlayStart(long currPosition) {
                            Log.e("ok", "setVideo onPlayStart = " + currPosition);
                        }

                        @Override
                        public void onLoadingChanged() {
                            Log.e("ok", "setVideo  onLoadingChanged");
                        }

                        @Override
                        public void onPlayerError(ExoPlaybackException e) {
                            Log.e("ok", "setVideo  onPlayerError e = " + e.getMessage());
                        }

                        @Override
                        public void onPlayEnd() {

                        }

                        @Override
                        public void isPlaying(boolean playWhenReady) {

                        }
                    })
                    .setOnCoverMapImage(new OnCoverMapImageListener() {
                        @Override
                        public void onCoverMap(ImageView v) {
                        }
                    })
                    .create();
            // The player's volume is read right after creation, before the mute below, and kept in
            // currentVolume.
            currentVolume = exoPlayerManager.getPlayer().getVolume();
        } else {
            // When a player already exists, the method stops after swapping in the new view, and
            // the running player keeps its URL.
            return;
        }

        // The URI is set first, then the player is resumed and started, then muted. Every newly
        // built player therefore starts silent.
        exoPlayerManager.setPlayUri(videoUrl);
        Log.e("视频点击---》》", "playerView setPlayUri videoUrl = " + videoUrl);
        exoPlayerManager.onResume();
        exoPlayerManager.startPlayer();
        exoPlayerManager.getPlayer().setVolume(0f);
    }
    /**
     * Volume the player reported when it was created. It is 0 until a player exists, and every
     * volume branch below runs only when it is non-zero.
     */
    float currentVolume;
    /**
     * "refresh_experience_list" calls autoRefresh, which goes through onRefresh and reloads page
     * 1. The two GroupActivity messages apply the same volume steps as this fragment's own
     * onResume and onPause.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (messageEvent.getMessage().equals("refresh_experience_list")) {
            smartRefreshLayout.autoRefresh();
        } else if (messageEvent.getMessage().equals("GroupActivity_onResume")) {
            if (currentVolume != 0f && exoPlayerManager != null && exoPlayerManager.getPlayer() != null) {
                Log.e("2020-3-30", "GroupActivity_onResume ");
                exoPlayerManager.getPlayer().setVolume(0f);
            }
        } else if (messageEvent.getMessage().equals("GroupActivity_onPause")) {
            if (currentVolume != 0f && exoPlayerManager != null && exoPlayerManager.getPlayer() != null) {
                Log.e("2020-3-30", "GroupActivity_onPause currentVolume = " + currentVolume);
                exoPlayerManager.getPlayer().setVolume(currentVolume);
            }
        }
    }

    /**
     * Adapter position of the post the list last settled on. It starts at 0, the first row.
     */
    int currentPosition;
    /**
     * Created in initRecyclerView and later queried by the idle-scroll handler.
     */
    PagerSnapHelper snapHelper;

    /**
     * Fills one post's comment list. Each comment is shown as a row of tag chips: two chips for a
     * top-level comment, four for a reply. Tapping a name chip opens a reply popup.
     */
    private void setCommentChild(RecyclerView recyclerView, final List<ExperienceListBean.DataBean.CommentsBean> list) {//回复列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // Inside this adapter, list is the comments parameter, which shadows the fragment's feed
        // list.
        CommonAdapter<ExperienceListBean.DataBean.CommentsBean> commentAdapter = new CommonAdapter<ExperienceListBean.DataBean.CommentsBean>(getActivity(), R.layout.item_comment_child3, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final ExperienceListBean.DataBean.CommentsBean comment, int position) {
                TagFlowLayout flowLayout = viewHolder.getView(R.id.flowLayout);
                String nikeName = comment.getNikeName();
                String toNikeName = comment.getToNikeName();
                final List<String> tagList = new ArrayList<>();
                tagList.clear();
                // With no toNikeName the row is [author, ":" + content]. Otherwise it is [author,
                // reply label, target, ":" + content], for example [A, label, B, ":hi"].
                if (TextUtils.isEmpty(toNikeName)) {
                    tagList.add(nikeName);
                    tagList.add(":" + comment.getCommentContent());
                } else {
                    tagList.add(nikeName);
                    tagList.add("回复");
                    tagList.add(toNikeName);
                    tagList.add(":" + comment.getCommentContent());
                }
                flowLayout.setAdapter(new TagAdapter<String>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String string) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_comment, flowLayout, false);
                        tv.setText(string);
                        // In a reply, chips 0 and 2 are names and share one color, while chips 1
                        // and 3 share the other. In a two-chip comment the content is chip 1, so
                        // it gets the second color too.
                        if (position == 0) {
                            tv.setTextColor(Color.parseColor("#52A7FF"));
                        } else if (position == 1) {
                            tv.setTextColor(Color.parseColor("#333333"));
                        } else if (position == 2) {
                            tv.setTextColor(Color.parseColor("#52A7FF"));
                        } else {
                            tv.setTextColor(Color.parseColor("#333333"));
                        }
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        // Chip 0 replies to the comment's author, and chip 2 replies to the person
                        // that comment answered. Other chips only get the default selection
                        // handling.
                        if (position == 0) {
                            showReplyEditPopup(comment.getCommentId(), comment.getNikeName(), comment.getUserId());
                        } else if (position == 2) {
                            showReplyEditPopup(comment.getCommentId(), comment.getToNikeName(), comment.getToUserId());
                        }
                        super.onSelected(position, view);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                    }
                });

                // Every row gets side and top margins, and only the last row also gets a bottom
                // one. With 3 comments, only position 2 does. The value comes from 12 through
                // DisplayUtil.dip2px.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
                int margin = DisplayUtil.dip2px(getActivity(), 12);
                if (position == list.size() - 1) {
                    lp.setMargins(margin, margin, margin, margin);
                } else {
                    lp.setMargins(margin, margin, margin, 0);
                }
                flowLayout.setLayoutParams(lp);
            }
        };
        recyclerView.setAdapter(commentAdapter);
    }

    /**
     * Works like showEditPopup, except the hint names the person being answered and Send posts a
     * reply to commentId addressed to toUserId.
     */
    @SuppressLint("WrongConstant")
    private void showReplyEditPopup(final int commentId, String toNikeName, final int toUserId) {
        PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_bottom_edit, null);
        final EditText et = view.findViewById(R.id.et);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.setHint("回复" + toNikeName);
        InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        TextView tvSend = view.findViewById(R.id.tvSend);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                popupWindow.dismiss();
                hideSoftInput(et.getWindowToken());
            }
        });
        tvSend.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Empty text leaves the popup open and sends nothing.
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    popupWindow.dismiss();
                    sendReply(commentId, et.getText().toString(), toUserId);
                }
            }
        });
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts a reply to commentId, addressed to toUserId, with the ids sent as strings. As in
     * sendComment, success reloads page 1 and getData closes the dialog, while failure closes it
     * here and shows the message.
     */
    private void sendReply(int commentId, String content, int toUserId) {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.insertReply("" + commentId, content, "" + toUserId, UserUtil.getInstanse().getUserId(), UserUtil
                .getInstanse().getToken(), ExperienceFragment.this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                page = 1;
                getData();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * The shared inline player, created by setVideo when there is none; it stays null until a video
     * item is bound.
     */
    private ExoUserPlayer exoPlayerManager;

    /**
     * Resume is passed on to the player only when a video post has created one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }
        if (currentVolume != 0f && exoPlayerManager != null && exoPlayerManager.getPlayer() != null) {
            Log.e("2020-3-30", "ExperienceFragment onResume  ");
            exoPlayerManager.getPlayer().setVolume(0f);
        }
    }

    /**
     * Pause is passed on to the player, which exists only after a video post has been bound.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
        if (currentVolume != 0f && exoPlayerManager != null && exoPlayerManager.getPlayer() != null) {
            Log.e("2020-3-30", "ExperienceFragment onPause currentVolume = " + currentVolume);
            exoPlayerManager.getPlayer().setVolume(currentVolume);
        }
    }

    /**
     * The player is destroyed before the fragment itself. When no video post was ever bound,
     * exoPlayerManager is still null and nothing is released.
     */
    @Override
    public void onDestroy() {
        if (exoPlayerManager != null) {
            exoPlayerManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Passes configuration changes, such as rotation, on to the player when one exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (exoPlayerManager != null) {
            exoPlayerManager.onConfigurationChanged(newConfig);
        }
    }
}
