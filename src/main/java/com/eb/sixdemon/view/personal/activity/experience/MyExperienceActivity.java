/*
 * Shows the signed-in user's own posts as a vertically paged feed under a profile header, with
 * likes, comments, replies and a replaceable header picture. initData() builds the feed and its
 * adapter, then getData() fetches the profile and one page of posts together, and once both arrive
 * setUserData() and setList() fill the screen. The list starts with one null entry that renders a
 * loading row. The page field, shared by refresh, load-more, commenting and the error handler,
 * decides whether setList() replaces or appends. One ExoUserPlayer serves all video posts:
 * setVideo() creates it, the scroll handler rebuilds it for the snapped post, and the lifecycle
 * methods pause, resume and release it.
 */
package com.eb.sixdemon.view.personal.activity.experience;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.ExperienceListBean;
import com.eb.sixdemon.bean.UploadBean;
import com.eb.sixdemon.bean.UserInfoBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.controller.FileController;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.FileUtil;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.view.VideoFullActivity;
import com.eb.sixdemon.view.index.group.PublishExperienceActivity;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.view.personal.activity.info.UserInfoActivity;
import com.eb.sixdemon.widget.CustomLinearLayoutManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MyExperienceActivity extends BaseActivity {

    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.ivPage)
    ImageView ivPage;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvNick)
    TextView tvNick;
    @Bind(R.id.tvSign)
    TextView tvSign;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tvPublish)
    TextView tvPublish;

    /**
     * Serves both the loading row (null entries) and the post rows; initRecyclerViewII only
     * creates it while it is still null.
     */
    MultiItemTypeAdapter<ExperienceListBean.DataBean> adapter;

    /**
     * Backing list shared by the adapter and by every click handler that indexes it by adapter
     * position; it holds a null loading entry until a first page replaces it.
     */
    List<ExperienceListBean.DataBean> list;

    /**
     * Page number sent to the server, starting at 1. Load-more raises it, refresh and successful
     * comments or replies reset it to 1, and a failed fetch lowers it again when it is above 1.
     */
    int page = 1;
    /**
     * Page size; setList() compares the number of returned posts with it to decide whether
     * load-more stays enabled.
     */
    int limit = Constant.limit;

    /**
     * Latest responses, stored by getData()'s item consumer and read only in its completion
     * action; a failed request leaves the previous values in place.
     */
    UserInfoBean userInfoBean;
    ExperienceListBean experienceListBean;

    /**
     * The one player shared by all video rows; null until setVideo() first runs, and briefly null
     * again while the scroll handler rebuilds it.
     */
    private ExoUserPlayer exoPlayerManager;
    /**
     * URL handed to the player when it is created. While empty, setVideo() takes the first URL of
     * the post it is given; the scroll handler sets it first so the new player plays the snapped
     * post.
     */
    String videoUrl = "";

    GroupController groupController;
    FileController fileController;

    CourseController courseController;

    /**
     * An empty or null token sends the user to the login screen instead; otherwise this screen is
     * started with an Intent that carries no extras.
     */
    public static void launch(Context context) {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(context, "登录");
        } else {
            Intent intent = new Intent(context, MyExperienceActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_experience);
        // Binding needs the inflated layout, so it follows setContentView; the @Bind fields are
        // null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return "";
    }

    /**
     * Sets up the feed before the first fetch so getData()'s completion finds a list and adapter
     * to fill; the header picture opens the change dialog and the portrait launches
     * UserInfoActivity.
     */
    @Override
    protected void initData() {
        initRecyclerViewII();
        getData();

        ivPage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showChangePageDialog();
            }
        });

        ivPortrait.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UserInfoActivity.launch(MyExperienceActivity.this);
            }
        });
    }

    /**
     * Kept as fields because the scroll listener needs both to find the post that snapped into
     * view.
     */
    LinearLayoutManager layoutManager;
    PagerSnapHelper snapHelper;

    /**
     * Adapter position where scrolling last stopped; it starts at 0, so stopping on the first post
     * does not rebuild the player.
     */
    int currentPosition;
    /**
     * Player volume read right after the player is first created and before it is muted; onResume
     * and onPause act only when it is non-zero.
     */
    float currentVolume;

    /**
     * Builds a one-post-per-page feed: the PagerSnapHelper makes each fling settle on a single
     * item, and two view delegates split rows by whether the entry is null.
     */
    private void initRecyclerViewII() {
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        list = new ArrayList<>();
        // This null placeholder makes the loading delegate show a row until a page-1 result
        // arrives, because setList() clears the list before adding posts when page is 1.
        list.add(null);
        if (adapter == null) {
            adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);
        }
        adapter.addItemViewDelegate(new ItemViewDelegate<ExperienceListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(ExperienceListBean.DataBean item, int position) {
                // Null entries are loading rows and the next delegate takes every non-null one, so
                // each entry matches exactly one delegate.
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

            @Override
            public void convert(ViewHolder holder, ExperienceListBean.DataBean dataBean, int position) {
                // Fills one post row. It runs again each time a row is rebound, so the nested
                // adapters, listeners and player view set here are all recreated per bind.
                RelativeLayout rlVideoContent = holder.getView(R.id.rl_video_content);
                holder.setText(R.id.tvContent, dataBean.getContent());
                holder.setText(R.id.tvTime, dataBean.getCreateTime());
                holder.setText(R.id.tvName, dataBean.getNikeName());
                holder.setImageViewByGlide(R.id.ivPortrait, dataBean.getPortrait());

                holder.setText(R.id.tvZanCount, "" + dataBean.getLikeNum());
                // A likeStatue of 1 means the post is liked and shows the filled icon; any other
                // value shows the unliked one. changeZan() flips it between 1 and 0.
                if (dataBean.getLikeStatue() == 1) {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan);
                } else {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan1);
                }

                holder.setVisible(R.id.llTop, true);

                // Only an isBoutique of exactly 1 shows the tvJing badge; every other value hides
                // it, so a recycled row does not keep a stale badge.
                if (dataBean.getIsBoutique() == 1) {
                    holder.setVisible(R.id.tvJing, true);
                } else {
                    holder.setVisible(R.id.tvJing, false);
                }

                // This local shadows the activity's recyclerView field: it is the row's nested
                // media list, and the visibility calls below act on it, not on the feed.
                RecyclerView recyclerView = holder.getView(R.id.rlv_list);

                RecyclerView rv_comment_list = holder.getView(R.id.rlv_comment_list);
                List<ExperienceListBean.DataBean.CommentsBean> commentsBeans = dataBean.getComments();
                // Comments are bound to their own nested list on every bind; see setCommentChild
                // for how each comment is laid out.
                setCommentChild(rv_comment_list, commentsBeans);

                // img is a comma-separated list of URLs. Only the first entry decides the media
                // type. If it ends in jpeg, jpg or png (any case), every entry is
                // shown as an image. Any other ending sends the post to the video branch, which
                // plays only the first URL.
                String img = dataBean.getImg();
                if (!TextUtils.isEmpty(img)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    String[] lstStr = img.split(",");
                    List<String> listStr = Arrays.asList(lstStr);


                    if (FileUtil.isImageUrl(listStr.get(0))) {
                        // medias keeps the same order as listStr, so the preview opens at the
                        // tapped image's index among all of the post's images.
                        List<LocalMedia> medias = new ArrayList<>();
                        for (String s : listStr) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(s);
                            medias.add(localMedia);
                        }
                        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getApplicationContext(),
                                R.layout.list_img, listStr) {
                            @Override
                            protected void convert(ViewHolder holder, String s, int position) {
                                ImageView view = holder.getView(R.id.iv_img);
                                ImageUtil.setImage(getApplicationContext(), s, view);
                            }
                        };
                        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                PictureSelector.create(MyExperienceActivity.this)
                                        .themeStyle(R.style.picture_default_style).openExternalPreview(position, medias);
                            }
                        });
                        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(MyExperienceActivity.this, 3);
                        customLinearLayoutManager.setScrollEnabled(false);
                        recyclerView.setLayoutManager(customLinearLayoutManager);
                        recyclerView.setAdapter(commonAdapter);

                        // position is the outer row's bind-time position, so a tap on the image
                        // list opens this post's detail screen.
                        recyclerView.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                ExperienceDetailActivity.launch(MyExperienceActivity.this, list.get(position).getExperienceId());
                            }
                        });

                        // Image posts hide the video container and the video branch does the
                        // reverse, so a recycled row switching media type shows only one.
                        rlVideoContent.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rlVideoContent.setVisibility(View.VISIBLE);
                        // Each bind replaces the player view in the container. Only the first call
                        // creates the shared player; see setVideo().
                        setVideo(rlVideoContent, listStr);
                        rlVideoContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("视频点击---》》", "rlVideoContent aa11");
                            }
                        });
                    }

                } else {
                    // A post with no img hides the nested image list.
                    recyclerView.setVisibility(View.GONE);
                }


                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Both handlers index list by the row's bind-time position, so they act on
                        // the post that was shown when the row was bound.
                        changeZan(position);
                    }
                });

                holder.getView(R.id.ivComment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showEditPopup(position);
                    }
                });
            }


        });

        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The null loading row ignores taps; any other row opens that post's detail
                // screen.
                if (list.get(position) != null) {
                    ExperienceDetailActivity.launch(MyExperienceActivity.this, list.get(position).getExperienceId());
                }
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page. Refresh goes back to page 1, and setList()
                // then replaces the list instead of appending. A failed load-more steps page back.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Dragging needs no action; only the idle state below decides what plays.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // Acts only when scrolling stops. If the post now snapped into view differs
                    // from the last one, the shared player is built anew in that post's view and
                    // plays its first URL muted. Image posts leave the player as it was.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // when the page snaps onto a new item, play its video muted

                        View view = snapHelper.findSnapView(layoutManager);
                        // The snapped view's adapter position also indexes list, since the adapter
                        // is built on that same list.
                        int position = recyclerView.getChildAdapterPosition(view);

                        Log.e("onScrollStateChanged", "position = " + position);
                        if (currentPosition != position) {
                            // The holder is cast to the base library's ViewHolder so getView can
                            // fetch the row's video container by id.
                            ViewHolder viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                            if (viewHolder != null) {
                                if (viewHolder instanceof ViewHolder) {
                                    // Example: img "a.mp4,b.jpg" splits into [a.mp4, b.jpg]. The
                                    // first entry is not an image URL, so the player is destroyed,
                                    // videoUrl becomes a.mp4, and setVideo builds a new player in
                                    // this row.
                                    String img = list.get(position).getImg();
                                    if (!TextUtils.isEmpty(img)) {
                                        // Here recyclerView is the listener's parameter, which is
                                        // the feed itself, not a row's nested list.
                                        recyclerView.setVisibility(View.VISIBLE);
                                        String[] lstStr = img.split(",");
                                        List<String> listStr = Arrays.asList(lstStr);
                                        if (!FileUtil.isImageUrl(listStr.get(0))) {
                                            exoPlayerManager.onDestroy();
                                            // Nulling the field is what makes setVideo() build a
                                            // fresh player; with a manager still present it would
                                            // only swap in a new view.
                                            exoPlayerManager = null;
                                            videoUrl = listStr.get(0);
                                            setVideo(viewHolder.getView(R.id.rl_video_content), listStr);
                                        }

                                    }
                                }
                            }
                        }
                        // Recorded even when the snapped post is an image or unchanged, so the
                        // next stop compares against where this one ended.
                        currentPosition = position;
                        break;
                }
            }
        });
    }


    /**
     * Opens a bottom input popup for commenting on the post at position. Tapping the popup's
     * background closes it and hides the keyboard, and Send with text posts the comment.
     */
    @SuppressLint("WrongConstant")
    private void showEditPopup(int position) {
        PopupWindow popupWindow = new PopupWindow();

        View view = LayoutInflater.from(this).inflate(R.layout.popup_bottom_edit, null);

        EditText et = (EditText) view.findViewById(R.id.et);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();

        //设置可以显示软键盘
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it shows the keyboard here only
        // when it was hidden before the popup opened.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


        TextView tvSend = view.findViewById(R.id.tvSend);
        // A focusable popup lets the EditText receive key input, and with outside touches enabled
        // a tap outside dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        //设置软键盘遮盖布局
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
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
                // Empty text (length 0) leaves the popup open and sends nothing; text of only
                // spaces still counts as a comment.
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    popupWindow.dismiss();
                    sendComment(position, et.getText().toString());
                }
            }
        });

        // Anchored to the bottom of the decor view and spanning the full width set above.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts the comment for the post's experienceId with the user's id and token. Success reloads
     * from page 1 so the new comment shows, and getData() then closes the progress dialog; failure
     * closes it here and shows the message.
     */
    private void sendComment(int position, String word) {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.insertComment("" + list.get(position).getExperienceId(), word,
                2, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(),
                this, new onCallBack<BaseBean>() {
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
     * Toggles the like on a post after checking for a token. On success the local entry is flipped
     * to match without a refetch: a liked post with likeNum 5 becomes unliked with 4, and an
     * unliked one with 5 becomes liked with 6.
     */
    private void changeZan(int position) {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(this, "登录");
        } else {
            showProgressDialog();
            if (groupController == null) {
                groupController = new GroupController();
            }
            groupController.updateExperienceThumb(UserUtil.getInstanse().getToken(), UserUtil.getInstanse().getUserId(),
                    "" + list.get(position).getExperienceId(), this, new onCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            dismissProgressDialog();
                            int statue = list.get(position).getLikeStatue();
                            int count = list.get(position).getLikeNum();
                            if (statue == 1) {
                                list.get(position).setLikeStatue(0);
                                count--;
                                list.get(position).setLikeNum(count);
                            } else {
                                list.get(position).setLikeStatue(1);
                                count++;
                                list.get(position).setLikeNum(count);
                            }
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

    /**
     * Puts a player view into the given container. Muted playback starts only when the shared
     * player is created, with videoUrl; later calls leave playback alone. The scroll handler
     * drops the player and sets videoUrl, so the snapped post's view gets the new one.
     */
    private void setVideo(RelativeLayout rlVideoContent, List<String> listStr) {
        Log.e("ok", "setVideo listStr = " + listStr.get(0));
        // Example: with videoUrl empty and listStr [v1.mp4], videoUrl becomes v1.mp4. Once set, it
        // stays until the scroll handler changes it, so binding other posts does not change what a
        // new player would load.
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = listStr.get(0);
        }

        VideoPlayerView playerView;
        playerView = new VideoPlayerView(this);

        playerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ExoPlayerViewListener playerViewListener = playerView.getComponentListener();
        playerViewListener.setUseController(false);
        playerViewListener.setControllerHideOnTouch(false);

        playerView.showFullscreenTempView(View.GONE);
        playerView.setShowBack(false);
        // A tap opens the full-screen activity with this post's first URL, whatever the shared
        // player is playing at the time.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("视频点击---》》", "playerView assa listStr.get(0) = " + (listStr.get(0)));
                VideoFullActivity.launch(MyExperienceActivity.this, listStr.get(0));
            }
        });

        // Clearing the container first keeps a single player view per row when a recycled row is
        // bound again.
        rlVideoContent.removeAllViews();
        rlVideoContent.addView(playerView);

        // The player manager is built around the view passed in when there is none, since it
        // shows only in that view. Later calls reuse it.
        if (exoPlayerManager == null) {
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
                        public void onPlayerError(ExoPlaybackException error) {
                            Log.e("ok", "setVideo  onPlayerError e = " + error.getMessage());
                        }

                        @Override
                        public void isPlaying(boolean playWhenReady) {

                        }

                        @Override
                        public void onPlayEnd() {
                        }
                    })
                    .setOnCoverMapImage(new OnCoverMapImageListener() {
                        @Override
                        public void onCoverMap(ImageView v) {
                        }
                    })
                    .create();

            // Read before the mute below, so currentVolume holds the player's starting level
            // rather than 0.
            currentVolume = exoPlayerManager.getPlayer().getVolume();
            exoPlayerManager.setPlayUri(videoUrl);
            Log.e("视频点击---》》", "playerView setPlayUri videoUrl = " + videoUrl);
            exoPlayerManager.onResume();
            exoPlayerManager.startPlayer();
            // Set to volume 0 after starting, so feed playback begins muted.
            exoPlayerManager.getPlayer().setVolume(0);
        }
    }

    /**
     * Requests the profile and the current page of posts together. merge hands each response to
     * the item consumer as it arrives, and the consumer only stores it; the screen is updated
     * once, in the completion action, after both have succeeded. RxLife.asOnMain delivers on the
     * main thread and ties the subscription to this activity's lifecycle.
     */
    private void getData() {
        Observable<UserInfoBean> observableUserInfo = RxHttp.get("app/login/getUserInfo")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add("userId", UserUtil.getInstanse().getUserId())
                .asObject(UserInfoBean.class);
        Observable<ExperienceListBean> observableExperience = RxHttp.get("app/homePage/community/listExperience")
                .add("page", page)
                .add("limit", limit)
                .add("type", 2)
                .add("userId", UserUtil.getInstanse().getUserId())
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .asObject(ExperienceListBean.class);

        Observable.merge(observableUserInfo, observableExperience)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof UserInfoBean) {
                            UserInfoBean temp = (UserInfoBean) o;
                            userInfoBean = temp;
                        } else if (o instanceof ExperienceListBean) {
                            ExperienceListBean temp = (ExperienceListBean) o;
                            experienceListBean = temp;
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // merge stops at the first error from either request, so the completion
                        // action does not run and neither response is shown. Stepping back undoes
                        // a load-more's increment, so the next load-more asks for the same page
                        // again; page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        hideLoadingLayout();
                        showErrorToast(error.getErrorMsg());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        hideLoadingLayout();

                        // Profile first, then the list; each setter checks its own stored response
                        // for null.
                        setUserData();
                        setList();
                    }
                });
    }

    /**
     * Page 1 replaces the list, which also removes the loading placeholder, and later pages
     * append. Example with a limit of 10: a page of 10 posts keeps load-more enabled, and a page
     * of 7 marks the end with no more data.
     */
    private void setList() {
        if (experienceListBean != null) {
            if (page == 1) {
                list.clear();
            }
            List<ExperienceListBean.DataBean> temp = experienceListBean.getData();
            list.addAll(temp);
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            if (temp.size() < limit) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setNoMoreData(false);
            }
        }
    }

    /**
     * Fills the header from the profile: friendImg into the header picture and portrait into the
     * avatar, each with its own default drawable, then nickname and signature through
     * XUtil.setText.
     */
    private void setUserData() {
        if (userInfoBean != null) {
            ImageUtil.setImage(getApplicationContext(), userInfoBean.getData().getFriendImg(),
                    ivPage, R.drawable.img_defaultimg);

            ImageUtil.setImage(getApplicationContext(), userInfoBean.getData().getPortrait(),
                    ivPortrait, R.drawable.img_defaulthead);
            XUtil.setText(tvNick, userInfoBean.getData().getNikeName());
            XUtil.setText(tvSign, userInfoBean.getData().getSignature());
        }
    }


    /**
     * Sets up a plain single-layout list using item_my_experience2, where boutique posts get an
     * icon in front of the text. It reuses list and adapter when they already exist and wires the
     * same refresh and load-more paging as initRecyclerViewII.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        if (list == null) {
            list = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new CommonAdapter<ExperienceListBean.DataBean>(getApplicationContext(),
                    R.layout.item_my_experience2, list) {
                @Override
                protected void convert(ViewHolder holder, ExperienceListBean.DataBean s, int position) {
                    holder.setText(R.id.tvTime, s.getCreateTime());
                    holder.setText(R.id.tvCount, s.getCommentNum() + "评论");

                    if (s.getIsBoutique() != 1) {
                        holder.setText(R.id.tvContent, s.getContent());
                    } else {
                        TextView tv = holder.getView(R.id.tvContent);
                        // The image span covers index 0 to 1, the leading space, so the icon
                        // replaces that character and the full-width space after it separates icon
                        // and text.
                        SpannableString ss = new SpannableString(" 　" + s.getContent());
                        Drawable d = getResources().getDrawable(R.drawable.icon_jing);
                        // The icon's bounds are 18dp square, converted to pixels for the screen's
                        // density.
                        d.setBounds(0, 0, DisplayUtil.dip2px(getApplicationContext(), 18), DisplayUtil.dip2px(getApplicationContext(), 18));
                        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                        ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv.setText(ss);
                    }

                }
            };
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ExperienceDetailActivity.launch(MyExperienceActivity.this, list.get(position).getExperienceId());
            }
        });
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

    /**
     * rlBack closes the screen and tvPublish opens the publish screen; the binder's debounced
     * listeners call this with the tapped view.
     */
    @OnClick({R.id.rlBack, R.id.tvPublish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvPublish:
                PublishExperienceActivity.launch(this);
                break;
        }
    }


    /**
     * Bottom dialog for replacing the header picture. Change closes the dialog, requests storage
     * read and write permission, and opens the gallery only when the request reports true; Cancel
     * just closes it.
     */
    private void showChangePageDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_change_page;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvChange).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();

                        RxPermissions mPermissions = new RxPermissions(MyExperienceActivity.this);
                        mPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        SelectorImageUtil.openGalleryII(MyExperienceActivity.this, 1024, 1024, null);
                                    }
                                });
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Takes only the first selected item. Its path is chosen in order of compressed,
                // then cropped, then original; for example, with no compress path but a crop path,
                // the cropped file is uploaded.
                case 188:  //图片、视频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() != 0) {
                        LocalMedia temp = selectList.get(0);
                        String path = "";
                        if (!TextUtils.isEmpty(temp.getCompressPath())) {
                            path = temp.getCompressPath();
                        } else if (!TextUtils.isEmpty(temp.getCutPath())) {
                            path = temp.getCutPath();
                        } else {
                            path = temp.getPath();
                        }
                        uploadImg(path);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the one file and joins the returned https URLs with commas: URLs a and b build
     * "a,b,", and the trailing comma is deleted before changePage gets "a,b".
     */
    private void uploadImg(String path) {
        if (fileController == null) {
            fileController = new FileController();
        }
        List<File> listFile = new ArrayList<>();
        listFile.add(new File(path));
        fileController.uploadImg(listFile, this, new onCallBack<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                dismissProgressDialog();
                List<UploadBean.DataBean> temp = uploadBean.getData();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < temp.size(); i++) {
                    stringBuilder.append(temp.get(i).getHttpsUrl() + ",");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                changePage(stringBuilder.toString());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    /**
     * Saves the new header picture URL for the user and, on success, shows it in ivPage with the
     * default drawable; the profile is not fetched again.
     */
    private void changePage(String img) {
        showProgressDialog();
        if (groupController == null) {
            groupController = new GroupController();
        }
        groupController.updateFriendImg(UserUtil.getInstanse().getUserId(), img,
                UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissProgressDialog();
                        ImageUtil.setImage(getApplicationContext(), img,
                                ivPage, R.drawable.img_defaultimg);
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }


    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // The "refresh_experience_list" message triggers the pull-to-refresh, whose onRefresh
        // resets page to 1 and reloads.
        if (messageEvent.getMessage().equals("refresh_experience_list")) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Shows a post's comments as rows of tags. A plain comment becomes [name, ":" + text], and a
     * reply becomes [name, reply label, target name, ":" + text]. Positions 0 and 2 hold names and
     * take the highlight color, while the rest use the dark text color.
     */
    private void setCommentChild(RecyclerView rv_comment_list, List<ExperienceListBean.DataBean.CommentsBean> commentsBeans) {
        rv_comment_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_comment_list.setNestedScrollingEnabled(false);
        CommonAdapter<ExperienceListBean.DataBean.CommentsBean> commentAdapter = new CommonAdapter<ExperienceListBean.DataBean.CommentsBean>(
                getApplicationContext(), R.layout.item_comment_child3, commentsBeans) {
            @Override
            protected void convert(ViewHolder holder, ExperienceListBean.DataBean.CommentsBean s, int p) {
                TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
                String nikeName = s.getNikeName();
                String toNikeName = s.getToNikeName();

                List<String> tagList = new ArrayList<>();
                tagList.clear();
                if (TextUtils.isEmpty(toNikeName)) {
                    tagList.add(nikeName);
                    tagList.add(":" + s.getCommentContent());
                } else {
                    tagList.add(nikeName);
                    tagList.add("回复");
                    tagList.add(toNikeName);
                    tagList.add(":" + s.getCommentContent());
                }

                flowLayout.setAdapter(new TagAdapter<String>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String string) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_comment, flowLayout, false);
                        tv.setText(string);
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
                        // Tapping position 0 replies to the comment's author and position 2 to its
                        // reply target, both on the same commentId; other tags only change
                        // selection.
                        if (position == 0) {
                            showReplyEditPopup(s.getCommentId(), s.getNikeName(), s.getUserId());
                        } else if (position == 2) {
                            showReplyEditPopup(s.getCommentId(), s.getToNikeName(), s.getToUserId());
                        }
                        super.onSelected(position, view);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                    }
                });

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
                int margin = DisplayUtil.dip2px(getApplicationContext(), 12);
                // Every comment gets 12dp top and side margins, and the last one also gets 12dp at
                // the bottom so the list ends with spacing.
                if (p == commentsBeans.size() - 1) {
                    lp.setMargins(margin, margin, margin, margin);
                } else {
                    lp.setMargins(margin, margin, margin, 0);
                }
                flowLayout.setLayoutParams(lp);
            }
        };
        rv_comment_list.setAdapter(commentAdapter);
    }

    /**
     * Same bottom popup as showEditPopup, with a hint naming the person replied to; Send with
     * non-empty text posts a reply to commentId addressed to toUserId.
     */
    @SuppressLint("WrongConstant")
    private void showReplyEditPopup(int commentId, String toNikeName, int toUserId) {
        PopupWindow popupWindow = new PopupWindow();

        View view = LayoutInflater.from(this).inflate(R.layout.popup_bottom_edit, null);

        EditText et = (EditText) view.findViewById(R.id.et);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.setHint("回复" + toNikeName);

        //设置可以显示软键盘
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


        TextView tvSend = view.findViewById(R.id.tvSend);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        //设置软键盘遮盖布局
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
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
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    popupWindow.dismiss();
                    sendReply(commentId, et.getText().toString(), toUserId);
                }
            }
        });

        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A null token, as for a view not attached to a window, skips the call.
     */
    private void hideSoftInput(IBinder token) {//这里要传入要隐藏的et的windowToken
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sends the reply with its ids as strings. Success reloads from page 1 like sendComment, and
     * getData() then closes the progress dialog.
     */
    private void sendReply(int commentId, String s, int toUserId) {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.insertReply(commentId + "", s, toUserId + "",
                UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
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
     * Resumes the shared player, then mutes it again when its starting volume was non-zero,
     * undoing the volume onPause restored.
     */
    public void onResume() {
        super.onResume();
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }
        if (currentVolume != 0) {
            if (exoPlayerManager != null) {
                if (exoPlayerManager.getPlayer() != null) {
                    Log.e("2020-3-30", "GroupActivity_onResume ");
                    exoPlayerManager.getPlayer().setVolume(0);
                }
            }
        }
    }

    /**
     * Pauses the shared player and restores its starting volume when that is non-zero; onResume
     * mutes it again, so playback stays silent while the screen is shown.
     */
    public void onPause() {
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
        if (currentVolume != 0) {
            if (exoPlayerManager != null) {
                if (exoPlayerManager.getPlayer() != null) {
                    Log.e("2020-3-30", "GroupActivity_onPause currentVolume = " + currentVolume);
                    exoPlayerManager.getPlayer().setVolume(currentVolume);
                }
            }
        }
    }

    /**
     * Releases the shared player before the base class tears down the activity.
     */
    public void onDestroy() {
        if (exoPlayerManager != null) {
            exoPlayerManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Passes configuration changes on to the player when one exists.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (exoPlayerManager != null) {
            exoPlayerManager.onConfigurationChanged(newConfig);
        }
    }
}
