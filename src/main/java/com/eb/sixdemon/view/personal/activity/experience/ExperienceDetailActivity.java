/*
 * Shows one experience post, with its author, text, time, and either an image grid or a video,
 * followed by a page of comments. It lets the viewer comment, like comments, share, report or
 * delete the post. initData reads the post id from the intent, builds the header menu and the
 * comment list, and then getDtail fetches the post and the first comment page in parallel. Each
 * response is stored in a field, and both are rendered only when the merged stream completes.
 * Sending a comment, toggling a like and the refresh event all end in getData, which reloads the
 * first comment page into the shared list that the adapter displays. The video player made for
 * video posts is driven by the activity's resume, pause, destroy, configuration and back-press
 * callbacks.
 */
package com.eb.sixdemon.view.personal.activity.experience;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.CourseCommentBean;
import com.eb.sixdemon.bean.CourseCommentZanBean;
import com.eb.sixdemon.bean.ExperienceDetailBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.FileUtil;
import com.eb.sixdemon.util.QrCodeUtil;
import com.eb.sixdemon.util.ShareUtil;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.view.course.AllReplyActivity;
import com.eb.sixdemon.view.course.MoreCommentActivity;
import com.eb.sixdemon.view.index.group.ReportActivity;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.widget.PointView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 心得详情
 */
public class ExperienceDetailActivity extends BaseActivity {


    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvJing)
    TextView tvJing;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvSend)
    TextView tvSend;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.exo_play_context_id)
    VideoPlayerView exoPlayContextId;
    @Bind(R.id.rl_video_content)
    RelativeLayout rlVideoContent;
    /**
     * Created the first time deleteExperience, changeZan, getData or sendComment runs, whichever
     * comes first, and then reused by the others.
     */
    CourseController courseController;
    /**
     * Null until setVideo runs for a video post. Every lifecycle override checks it before
     * forwarding a call.
     */
    private ExoUserPlayer exoPlayerManager;
    /**
     * Post id from the launching intent, or 0 when the extra is missing. It is sent as
     * experienceId and contentId, and it is also the target of delete and report.
     */
    int id;
    /**
     * Set in showOptionDialog when the post author's id equals the current user's id. It decides
     * whether the sheet offers delete or report.
     */
    boolean isMySelf = false;
    /**
     * Latest comment page, written by getDtail or getData and read by setComment.
     */
    CourseCommentBean courseCommentBean;
    MultiItemTypeAdapter<CourseCommentBean.DataBean> adapter;
    /**
     * Backing list of adapter. It holds the non-null comments and, when there are three or more,
     * one trailing null that the adapter renders as the more-comments row.
     */
    List<CourseCommentBean.DataBean> list;
    /**
     * Post detail from getDtail. It stays null until that request emits, and showOptionDialog
     * checks for that.
     */
    ExperienceDetailBean experienceDetailBean;

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Starts the screen for the post with the given id. initData reads the id back under the same
     * "id" key.
     */
    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, ExperienceDetailActivity.class)
                .putExtra("id", id));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_detail);
        AndroidBug.assistActivity(this);
        // The layout must already be set, because the binder looks up every bound view by id and
        // fails if one is missing.
        ButterKnife.bind(this);
    }


    /**
     * The order matters. id must be read before getDtail sends it, and initRecyclerView must
     * create list and adapter before any response reaches setComment.
     */
    @Override
    protected void initData() {
        this.id = getIntent().getIntExtra("id", 0);
        initHeader();
        initRecyclerView();
        getDtail();

        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Enter, on key release, submits the comment along the same path as tapping
                    // send. Returning false still lets the key go on to the EditText's own
                    // handling.
                    tvSend.performClick();
                }
                return false;
            }
        });

    }

    /**
     * Fetches the post detail and the first comment page (page 1, Constant.limit items, type 2) as
     * two requests merged into one stream. RxLife delivers the results on the main thread and ties
     * the subscription to the activity's lifetime. The onNext handler only stores each bean,
     * whichever order they arrive in. setContentData and setComment run in the completion action,
     * after both have arrived. If either request fails, the error handler shows a toast and
     * neither part is rendered.
     */
    private void getDtail() {
        Observable<ExperienceDetailBean> detail = RxHttp.get("app/homePage/community/getExperienceDetail")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add("experienceId", id)
                .asObject(ExperienceDetailBean.class);

        Observable<CourseCommentBean> comment = RxHttp.get("app/homePage/course/listComment")
                .add("contentId", id)
                .add("page", 1)
                .add("limit", Constant.limit)
                .add("type", 2)
                .add("userId", UserUtil.getInstanse().getUserId())
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .asObject(CourseCommentBean.class);

        Observable.merge(detail, comment)
                .as(RxLife.asOnMain(this))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                // merge emits the two beans in arrival order, so the type check,
                                // not their position, tells them apart.
                                if (object instanceof ExperienceDetailBean) {
                                    ExperienceDetailBean bean = (ExperienceDetailBean) object;
                                    Logger.json(bean.toString());
                                    experienceDetailBean = bean;

                                } else if (object instanceof CourseCommentBean) {
                                    CourseCommentBean bean = (CourseCommentBean) object;
                                    Logger.json(bean.toString());
                                    courseCommentBean = bean;
                                }

                            }
                        },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                hideLoadingLayout();
                                showErrorToast(error.getErrorMsg());
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // Reached only after both requests finish without a transport
                                // error. A bean carrying a failure code is still handled, with a
                                // toast, inside each setter.
                                dismissProgressDialog();
                                hideLoadingLayout();
                                setContentData();
                                setComment();
                            }
                        }
                );

    }

    /**
     * Replaces list with the page held in courseCommentBean. A null bean does nothing, and a
     * failure code only shows its message. For example, a page of 5 comments gives a list of 6
     * entries, the last one null for the more-comments row, while 2 comments give 2 entries and no
     * such row.
     */
    private void setComment() {
        if (courseCommentBean != null) {
            if (courseCommentBean.getCode() != Constant.successCode) {
                showErrorToast(courseCommentBean.getMsg());
            } else {
                // list is the adapter's own backing list, so it is cleared and refilled in place
                // rather than replaced.
                list.clear();
                List<CourseCommentBean.DataBean> data = courseCommentBean.getData();
                list.addAll(data);
                // The null entry matches the second delegate in initRecyclerView, and tapping it
                // opens MoreCommentActivity.
                if (list.size() >= 3) {
                    list.add(null);
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        }
    }

    /**
     * Fills the header views from a successful detail response. It then uses the comma-separated
     * img field to choose between the image grid and the video. An empty img string shows neither.
     */
    private void setContentData() {
        if (experienceDetailBean != null) {
            if (experienceDetailBean.getCode() != Constant.successCode) {
                showErrorToast(experienceDetailBean.getMsg());
            } else {
                ExperienceDetailBean.DataBean data = experienceDetailBean.getData();
                ImageUtil.setImage(getApplicationContext(), data.getPortrait(), ivPortrait, R.drawable.img_defaulthead);
                XUtil.setText(tvName, data.getNikeName());  //昵称
                // tvJing is shown only when isBoutique equals 1.
                XUtil.setVisible(tvJing, data.getIsBoutique() == 1);
                XUtil.setText(tvContent, data.getContent()); //内容
                XUtil.setText(tvTime, data.getCreateTime()); //时间

                String imgs = data.getImg();
                if (!TextUtils.isEmpty(imgs)) {
                    // For example, "a.jpg,b.png" splits into two entries. Arrays.asList returns a
                    // fixed-size list backed by the array.
                    String[] imgArray = imgs.split(",");
                    List<String> listStr = Arrays.asList(imgArray);
                    // Only the first URL decides the type of the whole list. A suffix of jpeg,
                    // jpg or png, in any case, shows the image grid. Any other
                    // suffix plays the first URL as a video.
                    if (FileUtil.isImageUrl(listStr.get(0))) {
                        setImg(listStr);
                        rlVideoContent.setVisibility(View.GONE);
                    } else {
                        rlVideoContent.setVisibility(View.VISIBLE);
                        setVideo(listStr);
                    }
                }

            }
        }
    }

    /**
     * Plays only the first URL, and the rest of listStr is ignored. The container is sized to the
     * full width and a 375:210 ratio before the player is built.
     */
    private void setVideo(List<String> listStr) {
        Log.e("ok", "setVideo listStr = " + listStr.get(0));
        String url = listStr.get(0);
        // The cast assumes rlVideoContent sits directly inside a LinearLayout. Under any other
        // parent this line throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlVideoContent.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenWidth = DisplayUtil.getScreenWidth(getApplicationContext());
        // For example, a screen 1080 px wide gives 1080 * 210 / 375 = 604 px, because integer
        // division drops the .8.
        lp.height = screenWidth * 210 / 375;
        rlVideoContent.setLayoutParams(lp);

        // The builder attaches to the VideoPlayerView with id exo_play_context_id, and the
        // listeners added here only log.
        exoPlayerManager = new VideoPlayerManager.Builder(this, 1, R.id.exo_play_context_id)
                .setTitle("")
                .setPlayerGestureOnTouch(true)
                .setPlayUri(url)
                .setShowVideoSwitch(true)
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
                }).create();

        // The activity's onResume forwards to the player only once it exists, so the player is
        // resumed here before it starts.
        exoPlayerManager.onResume();
        exoPlayerManager.startPlayer();
    }

    /**
     * Shows every URL in a three-column grid. medias mirrors listStr one-to-one as LocalMedia
     * paths, so a tapped position opens the same picture in the full-screen preview.
     */
    private void setImg(List<String> listStr) {
        List<LocalMedia> medias = new ArrayList<>();
        for (String s : listStr) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(s);
            medias.add(localMedia);
        }

        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerViewImg.setNestedScrollingEnabled(false);
        CommonAdapter<String> adapterImg = new CommonAdapter<String>(getApplicationContext(), R.layout.item_experience_img, listStr) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                Log.e("ok", " position = " + position + "   , s = " + s);
                RoundImageView ivContent = holder.getView(R.id.ivContent);
                ImageUtil.setImage(ExperienceDetailActivity.this, s, ivContent);
            }
        };
        recyclerViewImg.setAdapter(adapterImg);
        adapterImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PictureSelector.create(ExperienceDetailActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, medias);
            }
        });
    }

    /**
     * Sets up the comment list with two delegates chosen by nullness. A real comment uses
     * item_experience_comment and the null entry uses item_more_comment. This must run before
     * setComment, which writes into list and notifies adapter.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_experience_comment;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                // The two delegates' isForViewType checks split the items by null, so exactly one
                // delegate matches each entry.
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean s, final int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, s.getPortrait(), R.drawable.img_defaulthead);//头像
                holder.setText(R.id.tvName, s.getNikeName());      //昵称
                holder.setText(R.id.tvTime, s.getCreateTime());    //时间
                holder.setText(R.id.tvContent, s.getCommentContent());//内容
                holder.setText(R.id.tvZanCount, s.getThumbNum() + "");   //点赞数量
                boolean thum = s.isThum();
                // isThum picks between the two like icons.
                if (thum) {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan);
                } else {
                    holder.setImageResource(R.id.ivZan, R.drawable.dianzan1);
                }

                // The handler reads the comment id and the current like state from list at the
                // bound position, so changeZan is told which state to move away from.
                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changeZan(list.get(position).getCommentId(), list.get(position).isThum());
                    }
                });
                // setCommentChild gives the replies list an item_comment_child adapter here. The
                // setAdapter call at the end of convert then replaces it, so item_comment_child2
                // is what the list shows.
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                final int userId = s.getUserId();
                setCommentChild(recyclerView, userId, s.getList());

                // Overwrites the plain content set above with the nickname in blue, a colon and
                // then the comment text, rendered through Html.fromHtml. For example, nickname N
                // with text hi shows a blue N followed by :hi.
                TextView tvContent = holder.getView(R.id.tvContent);
                String result = "<font color='#52A7FF'>" + s.getNikeName() + "</font>:" +
                        "<font color='#52A7FF'>" + "</font>" + s.getCommentContent();
                tvContent.setText(Html.fromHtml(result));

                // This local list shadows the field and holds the replies of this comment.
                // ExperienceDetailActivity.this.list is the outer comment list, which is non-null
                // once initRecyclerView has run.
                final List<CourseCommentBean.DataBean.ListBean> list = s.getList();
                if (ExperienceDetailActivity.this.list != null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ExperienceDetailActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setNestedScrollingEnabled(false);
                    CommonAdapter<CourseCommentBean.DataBean.ListBean> commentAdapter =
                            new CommonAdapter<CourseCommentBean.DataBean.ListBean>(getApplicationContext(), R.layout.item_comment_child2, list) {
                                @Override
                                protected void convert(ViewHolder holder, CourseCommentBean.DataBean.ListBean bean, final int position) {
                                    TextView tvContent = holder.getView(R.id.tvContent2);
                                    // Every reply in this adapter renders as both nicknames in
                                    // blue joined by 回复, followed by the reply text, whoever the
                                    // reply is addressed to.
                                    String result = "<font color='#52A7FF'>" + bean.getNikeName() + "</font>" +
                                            "回复" +
                                            "<font color='#52A7FF'>" + bean.getToNikeName() + "</font>：" +
                                            "" + bean.getCommentReplyContent();
                                    tvContent.setText(Html.fromHtml(result));

                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                                    int margin = DisplayUtil.dip2px(getApplicationContext(), 12);
                                    // Only the last reply gets a bottom margin, so the 12 dp gap
                                    // closes the block without doubling between rows. For example,
                                    // with 3 replies, positions 0 and 1 get a bottom margin of 0
                                    // and position 2 gets 12 dp.
                                    if (position == list.size() - 1) {
                                        lp.setMargins(margin, margin, margin, margin);
                                    } else {
                                        lp.setMargins(margin, margin, margin, 0);
                                    }
                                    tvContent.setLayoutParams(lp);
                                }
                            };
                    recyclerView.setAdapter(commentAdapter);
                }
            }
        });


        adapter.addItemViewDelegate(new ItemViewDelegate<CourseCommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_more_comment;
            }

            @Override
            public boolean isForViewType(CourseCommentBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, CourseCommentBean.DataBean dataBean, int position) {

            }
        });

        recyclerView.setAdapter(adapter);
        // A tap on the null entry opens the full comment list for this post, and a tap on a
        // comment opens its replies. Both screens get the same value 2 that the comment requests
        // here send as type.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (list.get(position) == null) {
                    MoreCommentActivity.launch(ExperienceDetailActivity.this, id, 2);
                } else {
                    AllReplyActivity.launch(ExperienceDetailActivity.this, list.get(position), 2);
                }
            }
        });

    }


    /**
     * Adds a PointView, 48 dp wide and full height, to ll_header, aligned right with a 20 dp top
     * margin. Tapping it opens the option sheet.
     */
    private void initHeader() {
        PointView pointView = new PointView(getApplicationContext());
        pointView.setData(3, DisplayUtil.dip2px(getApplicationContext(), 2), DisplayUtil.dip2px(getApplicationContext(), 4), Color.parseColor("#333333"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getApplicationContext(), 48), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, DisplayUtil.dip2px(getApplicationContext(), 20), 0, 0);
        pointView.setLayoutParams(layoutParams);
        ll_header.addView(pointView);
        pointView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showOptionDialog();
            }
        });
    }


    /**
     * Until getDtail delivers experienceDetailBean, the viewer is not treated as the author.
     * The author's user id is compared as text with the current user's id.
     */
    private void showOptionDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_experience_detail_option;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                // The check runs each time the sheet opens. isMySelf is only ever set to true, so
                // once it matches it stays true for this activity.
                if (experienceDetailBean != null && experienceDetailBean.getData() != null
                        && String.valueOf(experienceDetailBean.getData().getUserId()).equals(UserUtil.getInstanse().getUserId())) {
                    isMySelf = true;
                }

                TextView tvDelete = conentView.findViewById(R.id.tvDelete);
                // The same tvDelete slot reads as delete for the author and as report for anyone
                // else, and its click handler below makes the same isMySelf choice.
                if (isMySelf) {
                    tvDelete.setText("删除");
                } else {
                    tvDelete.setText("举报");
                }

                conentView.findViewById(R.id.tvShare).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        showShareDialog();
                    }
                });

                conentView.findViewById(R.id.tvDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        if (isMySelf) {
                            showConfirmDialog();
                        } else {
                            ReportActivity.launch(ExperienceDetailActivity.this, id, 1);
                        }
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


    /**
     * Builds an invite card that holds a QR code for url and a title built from the poster's
     * nickname. The card can be saved as an image or shared through llWeChat or llMoments, which
     * pass 2 and 1 to ShareUtil.share.
     */
    private void showShareDialog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_register;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                String url = "http://download.example/dist/download";
                // The title reads tvName, so it carries the poster's nickname only after
                // setContentData has filled it.
                String title = tvName.getText().toString() + "邀请您下载注册";
                String content = "一起来探讨心得体会";

                ImageView ivCode = conentView.findViewById(R.id.ivCode);
                QrCodeUtil.createQRcodeImage(ExperienceDetailActivity.this, ivCode, url);

                ConstraintLayout clContent = conentView.findViewById(R.id.clContent);
                conentView.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        RxPermissions rxPermission = new RxPermissions(ExperienceDetailActivity.this);
                        // The card is saved only when both storage permissions are granted. A
                        // denial does nothing visible.
                        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(b -> {
                            if (b) {
                                // clContent is the whole card view, QR code included, that saveImg
                                // captures.
                                ShareUtil.saveImg(ExperienceDetailActivity.this, clContent, new ShareUtil.onShareCallBack() {
                                    @Override
                                    public void onComplete() {
                                        dialog.dismiss();
                                        showSuccessToast("保存成功");
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        });

                    }
                });
                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog closes and a toast shows only on onComplete. Errors and
                        // cancels leave the dialog open.
                        ShareUtil.share(url, "", title, content, 2, new ShareUtil.onShareCallBack() {
                            @Override
                            public void onComplete() {
                                dialog.dismiss();
                                showSuccessToast("分享成功");
                            }

                            @Override
                            public void onError(String msg) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ShareUtil.share(url, "", title, content, 1, new ShareUtil.onShareCallBack() {
                            @Override
                            public void onComplete() {
                                dialog.dismiss();
                                showSuccessToast("分享成功");
                            }

                            @Override
                            public void onError(String msg) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
            }

            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Asks before deleting, and only the confirm button calls deleteExperience.
     */
    private void showConfirmDialog() {
        DialogUtil.showDefaultDialog(this, "提示", "是否删除此条心得？",
                "取消", "确定",  Color.parseColor("#F83A20"), Color.parseColor("#F83A20"),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        deleteExperience();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }


    /**
     * On success it posts refresh_experience_list on the EventBus, shows the server's message and
     * finishes this screen. On failure the screen stays open and shows an error toast.
     */
    private void deleteExperience() {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.deleteExperience(id, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The event is posted before finish, so subscribers hear of the deletion even
                // though this activity then closes.
                EventBus.getDefault().post(new MessageEvent("refresh_experience_list"));
                dismissProgressDialog();
                showSuccessToast(baseBean.getMessage());
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });

    }


    /**
     * Sends 2 when the comment is already liked and 1 when it is not, chosen from the current like
     * state. For example, isThum true sends 2. On success the progress dialog stays up until
     * getData finishes, which also dismisses it.
     */
    private void changeZan(int commentId, boolean isThum) {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.updateCourseComment(1, "" + commentId, isThum ? 2 : 1, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<CourseCommentZanBean>() {
            @Override
            public void onSuccess(CourseCommentZanBean courseCommentZanBean) {
                getData();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });

    }


    /**
     * Reloads page 1 with 10 items and type 2, then replaces the displayed comments through
     * setComment. A failure keeps the old list and shows a toast.
     */
    private void getData() {
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.getMoreCommentList("" + id, 2, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), 1, 10, this, new onCallBack<CourseCommentBean>() {
            @Override
            public void onSuccess(CourseCommentBean b) {
                dismissProgressDialog();
                hideLoadingLayout();
                courseCommentBean = b;
                setComment();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                hideLoadingLayout();
                showErrorToast(msg);

            }
        });
    }


    /**
     * Binds a reply list in which each row shows either both nicknames or only the sender's. For
     * example, with parentUserId 7, a reply from user 3 to user 5 shows both names, while a reply
     * from 3 to 7 or from 3 to 3 shows only the sender's name before the text.
     */
    private void setCommentChild(RecyclerView recyclerView, final int parentUserId, final List<CourseCommentBean.DataBean.ListBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        CommonAdapter<CourseCommentBean.DataBean.ListBean> commentAdapter = new CommonAdapter<CourseCommentBean.DataBean.ListBean>(getApplicationContext(), R.layout.item_comment_child, list) {
            @Override
            protected void convert(ViewHolder holder, CourseCommentBean.DataBean.ListBean s, final int position) {
                TextView tvContent = holder.getView(R.id.tvContent);

                // 回复的对象既不是自己也不是楼主时显示 "A 回复 B"
                if (s.getUserId() != s.getToUserId() && s.getToUserId() != parentUserId) {
                    String result = "<font color='#52A7FF'>" + s.getNikeName() + "</font>" +
                            "回复" +
                            "<font color='#52A7FF'>" + s.getToNikeName() + "</font>：" +
                            "" + s.getCommentReplyContent();
                    tvContent.setText(Html.fromHtml(result));
                } else {
                    String text = s.getNikeName() + "：" + s.getCommentReplyContent();
                    tvContent.setText(FormatUtil.getTextSpannable(text, Color.parseColor("#52A7FF"), 0, s.getNikeName().length()));
                }

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                int margin = DisplayUtil.dip2px(getApplicationContext(), 12);
                // Uses the same last-row margin rule as the replies adapter in initRecyclerView.
                if (position == list.size() - 1) {
                    lp.setMargins(margin, margin, margin, margin);
                } else {
                    lp.setMargins(margin, margin, margin, 0);
                }
                tvContent.setLayoutParams(lp);

            }
        };

        recyclerView.setAdapter(commentAdapter);

    }


    /**
     * refresh_course_comment, which sendComment posts after a successful send, shows the progress
     * dialog and reloads the comment page. Other messages go only to the base class.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (messageEvent.getMessage().equals("refresh_course_comment")) {
            showProgressDialog();
            getData();
        }
    }


    /**
     * Without a token the viewer is sent to login and the text stays in the field. With a token,
     * an empty field does nothing, and otherwise the keyboard hides and the text is sent.
     */
    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(this, "登录");
        } else {
            if (!TextUtils.isEmpty(et.getText().toString())) {
                InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                sendComment();
            }
        }

    }


    /**
     * Reads the field's text again at send time. On success the list is not refreshed here: the
     * posted refresh_course_comment event comes back to handlerEventMessage, which calls getData.
     * The field is cleared only on success, so a failed send leaves the text in place.
     */
    private void sendComment() {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.insertComment("" + id,
                et.getText().toString(),
                2, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean liveListBean) {
                        dismissProgressDialog();
                        EventBus.getDefault().post(new MessageEvent("refresh_course_comment"));
                        et.setText("");
                        et.clearFocus();

                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });

    }


    /**
     * Player calls are forwarded only when a video post has created exoPlayerManager. Image posts
     * never have one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class runs its own teardown.
        if (exoPlayerManager != null) {
            exoPlayerManager.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (exoPlayerManager != null) {
            exoPlayerManager.onConfigurationChanged(newConfig);
        }


    }

    /**
     * When a player exists and its onBackPressed returns true, the activity finishes through
     * finishAfterTransition. In every other case normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        Log.e("2020-2-17", "onBackPressed exoPlayerManager = " + exoPlayerManager);
        if (exoPlayerManager != null && exoPlayerManager.onBackPressed()) {
            ActivityCompat.finishAfterTransition(this);
        } else {
            super.onBackPressed();
        }
    }




}
