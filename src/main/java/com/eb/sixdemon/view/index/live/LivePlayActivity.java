/*
 * Shows one live room. It loads the room detail and then either plays the stream on a full-size
 * surface with a chat list and gift animations, or, for a room that has not started, shows a day,
 * hour, minute and second countdown. Chat lines, enter and leave notices, gifts and viewer counts
 * travel through a socket client that runs on its own looper thread. Outgoing JSON is handed to
 * that thread through threadHandler and ends with "$_"; incoming text arrives as an event, is
 * split on the same marker and handled by command number. Sending a gift goes from the gift dialog
 * to the pay-channel dialog, then a prepay request, then payment, and only a reported payment
 * success sends the gift message.
 */
package com.eb.sixdemon.view.index.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.UrlSource;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.MaxHeightRecyclerView;
import com.eb.baselibrary.widget.RoundAngleImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.GiftListBean;
import com.eb.sixdemon.bean.LiveDetailBean;
import com.eb.sixdemon.bean.LiveHeraldDetailBean;
import com.eb.sixdemon.bean.NettyMsgBean;
import com.eb.sixdemon.bean.PrePayBean;
import com.eb.sixdemon.bean.UserInfoBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.controller.LiveController;
import com.eb.sixdemon.network.UrlPath;
import com.eb.sixdemon.network.netty.client.NettyClient;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.QrCodeUtil;
import com.eb.sixdemon.util.ShareUtil;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.wxapi.WXPayUtil;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.dync.giftlibrary.GiftControl;
import org.dync.giftlibrary.widget.CustormAnim;
import org.dync.giftlibrary.widget.GiftModel;

/**
 * Overrides BaseActivity hooks (initData, setTitleText, titleBarIsGone, handlerEventMessage) and
 * uses its loading, progress and toast helpers.
 */
public class LivePlayActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_hour)
    TextView tvHour;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.recyclerViewChat)
    MaxHeightRecyclerView recyclerViewChat;
    @Bind(R.id.ivHeraldShare)
    ImageView ivHeraldShare;
    @Bind(R.id.ivLiveShare)
    ImageView ivLiveShare;
    @Bind(R.id.ivGift)
    ImageView ivGift;
    @Bind(R.id.ivAdvCovert)
    RoundAngleImageView ivAdvCovert;
    @Bind(R.id.tvAdvTitle)
    TextView tvAdvTitle;
    @Bind(R.id.tvAdvPrice)
    TextView tvAdvPrice;
    @Bind(R.id.llAdv)
    LinearLayout llAdv;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.llWatchCount)
    LinearLayout llWatchCount;
    @Bind(R.id.llInput)
    LinearLayout llInput;
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.tvLiveTitle)
    TextView tvLiveTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.ll_gift_parent)
    LinearLayout llGiftParent;
    @Bind(R.id.tvWatch)
    TextView tvWatch;
    @Bind(R.id.rlPlay)
    RelativeLayout rlPlay;
    @Bind(R.id.llHerald)
    LinearLayout llHerald;
    /**
     * Created in initVideoPlayer, which runs only for a room that is already live. It stays null
     * for a countdown room, which is why onResume, onStop and onDestroy check it first.
     */
    AliPlayer aliyunVodPlayer;

    /**
     * Backing list for the chat adapter. It is created in initChatRecyclerView, so addMsgList
     * depends on the live branch of getDetail having run first.
     */
    List<ChatMsgBean> list;
    CommonAdapter<ChatMsgBean> adapter;
    LiveController liveController;
    GroupController groupController;
    /**
     * Seconds left before the room starts. getHeraldDetail overwrites it with the start time minus
     * the current time, and handler lowers it by one per tick.
     */
    long timeCountDown = 10;
    /**
     * Created on the main thread, so it runs on the main looper. Message 1 draws the countdown,
     * lowers it by one and posts itself again one second later, and the loop stops once the value
     * drops below zero. Example: a start value of 2 draws 2, 1 and 0, then stops with
     * timeCountDown at -1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (timeCountDown >= 0) {
                    setTimeView();
                    timeCountDown--;
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };
    int liveId;
    String courseDesc = "";
    String cover;
    /**
     * Puts the extras that initData reads back; liveId falls back to 0 there if the extra is
     * missing.
     */
    public static void launch(Context mContext, int liveId, String cover) {
        mContext.startActivity(new Intent(mContext, LivePlayActivity.class).putExtra("liveId", liveId)
                .putExtra("cover", cover));
    }

    @Override
    protected int setUi() {
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set here in onCreate, after super.onCreate, rather than through the
        // 0 returned by setUi.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        // bind must come after setContentView, because it looks up every bound id in the inflated
        // layout.
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        // When a navigation bar is present, the input row is pinned to the bottom of its parent.
        // It gets 15 dp side margins and a bottom margin of 30 dp plus the virtual bar height h,
        // so it sits above the bar.
        if (ScreenUtil.getNavigationBarHeight(LivePlayActivity.this) > 0) {
            //有导航栏
            int h = ScreenUtil.getVirtualBarHeigh(LivePlayActivity.this);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llInput.getLayoutParams();
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.setMargins(DisplayUtil.dip2px(getApplicationContext(), 15), 0, DisplayUtil.dip2px(getApplicationContext(), 15),
                    DisplayUtil.dip2px(getApplicationContext(), 30) + h);
            llInput.setLayoutParams(lp);
        }
        // liveId is needed by every later request and socket message, so it is read before
        // getDetail runs.
        liveId = getIntent().getIntExtra("liveId", 0);
        cover = getIntent().getStringExtra("cover");
        // The cover from the launch intent is shown while the stream prepares; onPrepared hides
        // it.
        ImageUtil.setImage(getApplicationContext(), cover, ivCover, R.drawable.img_defaultimg);
        getDetail();
        // courseId is read when the card is clicked. It is set in setViewData, so it is still 0
        // until a live detail has arrived.
        llAdv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CourseDetailActivity.launch(LivePlayActivity.this, courseId);
            }
        });

    }

    private void getDetail() {
        // A single controller is created lazily and shared with getHeraldDetail, getGiftList and
        // getPrePay.
        if (liveController == null) {
            liveController = new LiveController();
        }
        liveController.getLivDetail(UserUtil.getInstanse().getToken(), liveId, this, new onCallBack<LiveDetailBean>() {
            @Override
            public void onSuccess(LiveDetailBean liveDetailBean) {

                // IsPre 2 takes the live branch. The chat list and gift control are built before
                // setViewData and before the socket thread starts, because incoming messages use
                // list, adapter and giftControl. Any other value takes the countdown branch: it
                // shows the herald views, hides input, viewer count and course card, and loads the
                // herald detail.
                if (liveDetailBean.getData().getIsPre() == 2) {
                    //已开播,弹幕api
                    initChatRecyclerView();
                    initGiftView();
                    setViewData(liveDetailBean.getData());
                    // A Thread object can be started only once, and this is the only call to
                    // lowDataThread.start.
                    lowDataThread.start();
                    hideLoadingLayout();
                }else{
                    //预告
                    llHerald.setVisibility(View.VISIBLE);
                    ivHeraldShare.setVisibility(View.VISIBLE);
                    llInput.setVisibility(View.GONE);
                    llWatchCount.setVisibility(View.GONE);
                    llAdv.setVisibility(View.GONE);
                    getHeraldDetail();

                }

                // Set on both branches; showShareDialog uses it as the share picture.
                courseConvert = liveDetailBean.getData().getCourseImg();
            }

            @Override
            public void onFail(String msg) {
                // A failed detail request shows the base loading error, and neither branch runs.
                setLoadingError(msg);
            }
        });
    }

    /**
     * Image URL passed to ShareUtil.share. It stays empty until getDetail succeeds.
     */
    String courseConvert="";
    /**
     * Written on the socket thread by startNetty, and read on the main thread by the delayed
     * teardown in onDestroy.
     */
    NettyClient nettyClient;
    /**
     * Starts the client first, then turns this thread into a looper thread so threadHandler can
     * queue work on it. Looper.loop blocks until onDestroy's delayed task quits the looper.
     */
    Thread lowDataThread = new Thread(new Runnable() {
        @Override
        public void run() {
            Log.e("threadHandler", " run = ");
            startNetty();
            // prepare must come before the Handler below is built, because a Handler made without
            // a looper argument attaches to the current thread's looper.
            Looper.prepare();
            // threadHandler is assigned here on the socket thread. Until this line has run,
            // sengNettyMsg finds it null and drops messages.
            threadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // what 99 carries a JSON string and sends it with the "$_" end marker that
                    // handlerEventMessage also splits on. what 98 drops the current client and
                    // starts a new one on this same thread.
                    if (msg.what == 99) {
                        String json = (String) msg.obj;
                        nettyClient.sendMessage(json + "$_");
                    } else if (msg.what == 98) {
                        nettyClient = null;
                        startNetty();

                    }
                }
            };

            // Handles queued messages one at a time in arrival order, so outgoing socket messages
            // keep the order in which they were sent.
            Looper.loop();

        }
    });

    /**
     * Stores liveId in Constant.currentLiveId before connecting, then creates and starts a new
     * client from the configured host and port.
     */
    private void startNetty() {
        Constant.currentLiveId = liveId;
        nettyClient = new NettyClient(UrlPath.WEB_SOCKET_HOST, UrlPath.WEB_SOCKET_PORT, 5);
        nettyClient.start();
    }

    Handler threadHandler;
    /**
     * Passes a JSON string to the socket thread instead of sending it on the caller's thread,
     * queued behind earlier messages. If threadHandler does not exist yet, the message is dropped
     * without any error.
     */
    public void sengNettyMsg(String obj) {
        Message message = new Message();
        message.what = 99;
        message.obj = obj;
        if (threadHandler != null) {
            threadHandler.sendMessage(message);
        }

    }


    /**
     * giftId, giftNum and giftName are stored by showPayChannelDialog and read by sendGift after
     * payment, because the payment callbacks carry no gift data.
     */
    int giftId;

    /**
     * Set from the live detail in setViewData and used by the course card's click listener.
     */
    int courseId;
    /**
     * 设置控件值
     * @param data
     */
    private void setViewData(LiveDetailBean.DataBean data) {
        //设置直播标题
        XUtil.setText(tvLiveTitle, data.getTheme());
        //设置观看人数
        XUtil.setText(tvWatch, data.getWatchNum());
        // An empty or null course name hides the course card; otherwise the card is filled with
        // title, formatted price and image.
        if(TextUtils.isEmpty(data.getCourseName())){
            llAdv.setVisibility(View.GONE);
        }else{
            llAdv.setVisibility(View.VISIBLE);
            XUtil.setText(tvAdvTitle, data.getCourseName());
            XUtil.setText(tvAdvPrice, FormatUtil.setDoubleToString(data.getCoursePrice()));
            ImageUtil.setImage(getApplicationContext(), data.getCourseImg(),ivAdvCovert, R.drawable.img_defaultimg);

        }

        // The play address feeds the player directly, and courseId is stored for the course card
        // click.
        String address = data.getPlayAddress();
        courseId = data.getCourseId();
        //加载视频
        initVideoPlayer(address);

    }

    /**
     * 视频初始化
     */
    private void initVideoPlayer(String address) {
        // 1 创建播放器
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // The surface is added to rlPlay here, but the player gets it as its display only in
        // surfaceCreated. surfaceDestroyed detaches it again, and surfaceChanged asks the player
        // to redraw at the new size.
        SurfaceView surfaceView = new SurfaceView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                aliyunVodPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.setDisplay(null);
                }
            }
        });
        rlPlay.addView(surfaceView);
        UrlSource urlSource = new UrlSource();
        // 1、设置播放源
        urlSource.setUri(address);
        // The source is set before prepare, and auto play is turned on right after it. onPrepared
        // is registered after prepare is called.
        aliyunVodPlayer.setDataSource(urlSource);

        // 2、播放
        aliyunVodPlayer.prepare();
        aliyunVodPlayer.setAutoPlay(true);

        // Preparing is the only event that hides the cover. With errors only logged below, a
        // stream that fails to prepare leaves the cover on screen.
        aliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // 准备成功触发
                ivCover.setVisibility(View.GONE);
            }
        });

        aliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // 播放信息的回调方法
            }
        });
        // Completion, info and loading events are only logged and do not change the UI.
        aliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //播放完成回调方法
                Log.e("ok", "aliyunVodPlayer onCompletion ");
            }
        });
        aliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Log.e("ok", "aliyunVodPlayer onLoadingBegin ");
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                Log.e("ok", "aliyunVodPlayer onLoadingProgress i = " + i);
            }

            @Override
            public void onLoadingEnd() {
                Log.e("ok", "aliyunVodPlayer onLoadingEnd ");
            }
        });


        aliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

                Log.e("ok", "aliyunVodPlayer onError errorInfo = " + errorInfo.getCode().getValue());
                Log.e("ok", "aliyunVodPlayer onError errorInfo = " + errorInfo.getMsg());
            }
        });

    }


    /**
     * 获取预告详情
     */
    private void getHeraldDetail() {
        // Reuses the controller that getDetail created, or creates one if none exists.
        if (liveController == null) {
            liveController = new LiveController();
        }
        liveController.getLivHeraldDetail(UserUtil.getInstanse().getToken(), liveId, this, new onCallBack<LiveHeraldDetailBean>() {
            @Override
            public void onSuccess(LiveHeraldDetailBean liveListBean) {
                XUtil.setText(tvLiveTitle, liveListBean.getData().getTheme());
                // The start time string is parsed with the yyyy-MM-dd HH:mm:ss pattern. The
                // current time in milliseconds is divided by 1000 before subtracting, and the
                // countdown then counts down from that difference once per second.
                long time = TimeUtil.dateToTimestamp(liveListBean.getData().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                timeCountDown = time - System.currentTimeMillis() / 1000;
                // An immediate message draws the first value at once instead of after one second.
                handler.sendEmptyMessage(1);
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                setLoadingError(msg);
            }
        });


    }

    /**
     * Created only on the live branch; the gift case in outPut hands incoming gifts to it.
     */
    GiftControl giftControl;


    /**
     * 初始化礼物控件
     */
    private void initGiftView() {
        LinearLayout parent = (LinearLayout) findViewById(R.id.ll_gift_parent);
        // Gift animations are laid out inside ll_gift_parent, with the options set in this builder
        // chain.
        giftControl = new GiftControl(this);
        giftControl
                .setGiftLayout(parent, 3)
                .setHideMode(false)
                .setCustormAnim(new CustormAnim());

    }

    /**
     * 初始换聊天控件
     */
    private void initChatRecyclerView() {


        // Nested scrolling is off, so the chat list handles its own scrolling.
        recyclerViewChat.setNestedScrollingEnabled(false);

        //创建布局管理
        recyclerViewChat.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // Each row shows the nick followed by a full-width colon, then the content.
        adapter = new CommonAdapter<ChatMsgBean>(getApplicationContext(), R.layout.item_chat, list) {
            @Override
            protected void convert(ViewHolder holder, ChatMsgBean s, int position) {
                holder.setText(R.id.tvName, s.getNick() + "：");
                holder.setText(R.id.tvContent, s.getContent());


            }
        };
        recyclerViewChat.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
        // Reacts only to the key-up of Enter when the field is not empty. It builds a command 4
        // message with liveId, text and token, queues it on the socket thread and clears the
        // field. The chat list is not updated here; it only grows from incoming messages in
        // outPut. Returning false leaves the event unconsumed.
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("xing-2-12", "event = " + event.getAction() + " , keyCode = " + keyCode);
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP &&
                        !TextUtils.isEmpty(et.getText().toString())) {
                    String txt = et.getText().toString();
                    NettyMsgBean nettyMsgBean = new NettyMsgBean(4);
                    nettyMsgBean.setLiveId(liveId);
                    nettyMsgBean.setMsg(txt);
                    nettyMsgBean.setToken(UserUtil.getInstanse().getToken());

                    Gson gson = new Gson();
                    sengNettyMsg(gson.toJson(nettyMsgBean));
                    et.setText("");
                }
                return false;
            }
        });
    }


    /**
     * 设置时分秒
     */
    private void setTimeView() {

        // 86400 seconds per day, 3600 per hour. Example: 90061 gives 1 day, 90061 % 86400 = 3661
        // gives 1 hour, 90061 % 3600 = 61 gives 1 minute, and 61 % 60 = 1 second.
        long temp = timeCountDown / (60 * 60 * 24);
        tvDay.setText("" + temp);

        temp = timeCountDown % (60 * 60 * 24) / (60 * 60);
        // Hours, minutes and seconds are padded to two digits, so 5 shows as "05"; days are not
        // padded.
        tvHour.setText(temp < 10 ? "0" + temp : "" + temp);

        temp = timeCountDown % (3600) / 60;
        tvMinute.setText(temp < 10 ? "0" + temp : "" + temp);
        temp = timeCountDown % (3600) % 60;
        tvSecond.setText(temp < 10 ? "0" + temp : "" + temp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true while this screen is resumed and is set back to false in onDestroy.
        Constant.isLaunchLive = true;
        // Restarts the stream paused in onStop, and turns auto play back on before starting.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.setAutoPlay(true);
            aliyunVodPlayer.start();
        }

    }


    /**
     * Turns autoplay off and pauses playback; the player itself is kept until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.setAutoPlay(false);
            aliyunVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The leave message is queued first, while threadHandler and its looper still run. The
        // delayed task below only tears the thread down 100 ms later.
        exitLive();
        Constant.isLaunchLive = false;

        if (giftControl != null) {
            giftControl.cleanAll();
        }
        // stop comes before release. The field is then set to null so later null checks skip the
        // player.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();

        }

        if (aliyunVodPlayer != null) {
            aliyunVodPlayer = null;
        }

        // Exists only if startAliPay ran at least once.
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        // This runs on the main thread 100 ms after destruction. It stops the countdown,
        // interrupts the socket thread, drops any messages still queued there, quits its looper
        // and interrupts the client.
        tvWatch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                //退出直播间

                lowDataThread.interrupt();
                // Quitting the looper makes Looper.loop in lowDataThread return, so that thread's
                // run method can end.
                if (threadHandler != null) {
                    threadHandler.removeCallbacksAndMessages(null);
                    threadHandler.getLooper().quit();
                }
                if(nettyClient!=null){
                    nettyClient.interrupt();
                }
            }
        },100);



        // super.onDestroy runs last, after all of this activity's cleanup has been started.
        super.onDestroy();
    }

    /**
     * 退出直播间
     */
    private void exitLive(){
        // Command 2 tells the socket server that this user is leaving liveId, and it is identified
        // by the token.
        NettyMsgBean nettyMsgBean = new NettyMsgBean(2);
        nettyMsgBean.setToken(UserUtil.getInstanse().getToken());
        nettyMsgBean.setLiveId(liveId);

        Gson gson = new Gson();
        sengNettyMsg(gson.toJson(nettyMsgBean));
    }

    /**
     * Back finishes the activity. Both share icons first load user info, and the gift icon first
     * loads the gift list.
     */
    @OnClick({R.id.iv_back, R.id.ivHeraldShare, R.id.ivLiveShare, R.id.ivGift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ivHeraldShare:   //预告分享
                getUserInfo();
                break;
            case R.id.ivLiveShare:   //直播间分享
                getUserInfo();
                break;
            case R.id.ivGift:    //送礼
                getGiftList();
                break;
        }
    }

    private void getUserInfo() {
        // The progress dialog is dismissed on both success and failure. Only success opens the
        // share dialog.
        showProgressDialog();
        if(groupController ==null){
            groupController = new GroupController();
        }
        groupController.getUserInfo(UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                dismissProgressDialog();
                showShareDialog(userInfoBean.getData().getInviteNum());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Builds the invite dialog: a QR code for a link that contains the current user id, a save
     * button and two share buttons. All of them use the same link and courseConvert as the
     * picture, with share type 2 for llWeChat and 1 for llMoments. Success dismisses the dialog
     * and shows a toast; the error and cancel callbacks do nothing.
     */
    private void showShareDialog(int inviteNum) {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_register;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                String url = "http://share.example/dist/register?toJoin=1&userId=" + UserUtil.getInstanse().getUserId();
                String shareTitle = "邀请更多的朋友加入我们吧";
                String shareContent = UserUtil.getInstanse().getHX_nick() + "邀请您下载注册";
                TextView view = conentView.findViewById(R.id.tvDesc);
                ImageView ivCode = conentView.findViewById(R.id.ivCode);
                QrCodeUtil.createQRcodeImage(LivePlayActivity.this, ivCode, url);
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
                        // Saving happens only if both storage permissions are granted. If they are
                        // refused, nothing happens and the dialog stays open.
                        new RxPermissions(LivePlayActivity.this)
                                .request("android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE")
                                .subscribe(b -> {
                                    if (b) {
                                        ShareUtil.saveImg(LivePlayActivity.this, clContent, new ShareUtil.onShareCallBack() {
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
                        ShareUtil.share(url, courseConvert, shareTitle, shareContent, 2, new ShareUtil.onShareCallBack() {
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
                        ShareUtil.share(url, courseConvert, shareTitle, shareContent, 1, new ShareUtil.onShareCallBack() {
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


    private void getGiftList() {
        showProgressDialog();
        // liveController was created by getDetail, so this path relies on the detail request
        // having run.
        liveController.getGiftList(this, new onCallBack<GiftListBean>() {
            @Override
            public void onSuccess(GiftListBean giftListBean) {
                dismissProgressDialog();
                showGiftDialog(giftListBean.getData());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    String giftNum;
    String giftName;
    /**
     * tvCount and tvPrice are recomputed from whichever gift has isCheck set, and the price is 0
     * when none is checked. Example: a selected gift priced 6 shows 18 after ivAdd raises the
     * count from 2 to 3.
     */
    private void showGiftDialog(List<GiftListBean.DataBean> data) {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_gift;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                TextView tvCount = conentView.findViewById(R.id.tvCount);
                TextView tvPrice = conentView.findViewById(R.id.tvPrice);
                conentView.findViewById(R.id.ivSub).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The count never goes below 1; at 1 a tap on ivSub changes nothing.
                        int count = Integer.valueOf(tvCount.getText().toString());
                        if (count != 1) {
                            count = count - 1;
                            tvCount.setText(count + "");
                            float price = 0;
                            // Keeps the price of the last checked gift. Because item clicks make
                            // the selection exclusive, that is the only checked gift.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).isCheck()) {
                                    price = data.get(i).getPrice();
                                }
                            }
                            tvPrice.setText(FormatUtil.setDoubleToString(price * count));
                        }

                    }
                });

                conentView.findViewById(R.id.ivAdd).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        int count = Integer.valueOf(tvCount.getText().toString());
                        count = count + 1;

                        tvCount.setText(count + "");
                        float price = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isCheck()) {
                                price = data.get(i).getPrice();
                            }
                        }
                        tvPrice.setText(FormatUtil.setDoubleToString(price * count));


                    }
                });
                RecyclerView recyclerView = conentView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                CommonAdapter<GiftListBean.DataBean> adapter = new CommonAdapter<GiftListBean.DataBean>(
                        getApplicationContext(), R.layout.item_gift, data) {
                    @Override
                    protected void convert(ViewHolder holder, GiftListBean.DataBean bean, int position) {
                        if (bean.isCheck()) {
                            holder.setBackgroundDrawable(R.id.llRoot, getResources().getDrawable(R.drawable.liwu_quanzhong));
                        } else {
                            holder.setBackgroundDrawable(R.id.llRoot, null);
                        }
                        holder.setImageViewByGlide(R.id.iv, bean.getCover(), R.drawable.img_defaultimg);
                        holder.setText(R.id.tvName, bean.getName());
                        holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(bean.getPrice()));
                    }
                };
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(false);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Checks only the tapped gift and clears all others, then resets the count
                        // to 1 and shows that gift's single price.
                        for (int i = 0; i < data.size(); i++) {
                            if (position == i) {
                                data.get(i).setCheck(true);
                            } else {
                                data.get(i).setCheck(false);
                            }
                        }
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                        tvCount.setText("1");
                        tvPrice.setText(FormatUtil.setDoubleToString(data.get(position).getPrice()));
                    }
                });
                // Collects the checked gift's id and name, or 0 and an empty name if none is
                // checked. It then passes them with the current count text to the pay-channel
                // dialog.
                conentView.findViewById(R.id.llPay).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        showProgressDialog();
                        // These locals hide the fields of the same names; the fields are set only
                        // in showPayChannelDialog.
                        int giftId = 0;
                        String giftName = "";
                        for (int j = 0; j < data.size(); j++) {
                            if (data.get(j).isCheck()) {
                                giftId = data.get(j).getGiftId();
                                giftName = data.get(j).getName();
                            }
                        }

                        dismissProgressDialog();
                        showPayChannelDialog(giftId, tvCount.getText().toString(), giftName);
                    }
                });


            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Stores the gift choice in fields so sendGift can read it after payment, which may arrive
     * later as an event.
     */
    private void showPayChannelDialog(int giftId, String giftNum, String giftName) {
        this.giftId = giftId;
        this.giftNum = giftNum;
        this.giftName = giftName;
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_gift_pay_channel;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                // payType 1 is the llWeChat option and 2 is llAlilPay. getPrePay uses the same
                // numbers to choose the payment path.
                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        getPrePay(giftId, giftNum, 1);
                    }
                });
                conentView.findViewById(R.id.llAlilPay).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        getPrePay(giftId, giftNum, 2);
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * On success, payType 1 starts startWeChatPay with the full prepay data. Any other payType
     * starts startAliPay with only the order info string.
     */
    private void getPrePay(int giftId, String giftNum, int payType) {
        showProgressDialog();
        liveController.getGiftPrePay(giftId, giftNum, payType, this, new onCallBack<PrePayBean>() {
            @Override
            public void onSuccess(PrePayBean prePayBean) {
                dismissProgressDialog();
                if (payType == 1) {
                    startWeChatPay(prePayBean.getData());
                } else {
                    startAliPay(prePayBean.getData().getOrderInfo());
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * 微信支付
     */
    private void startWeChatPay(PrePayBean.DataBean data) {
        // The timestamp is turned into a string before it is passed to WXPayUtil.pay. Its result
        // comes back later as a "weChatPay" event.
        WXPayUtil.pay(getApplicationContext(), data.getAppid(),
                data.getSign(), data.getPartnerid(), data.getPrepayid(), data.getNoncestr(), data.getTimestamp() + "");
    }

    /**
     * Created on first use, reused for later payments, and destroyed in onDestroy.
     */
    AliPayUtil aliPayUtil;

    /**
     * 支付宝支付
     */
    private void startAliPay(String data) {
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();

        }
        aliPayUtil.startPay(data, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFail() {
                payFail();
            }
        });
    }
    /**
     * 接收消息
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // A "weChatPay" event with position 0 counts as paid, and any other code as failed. A
        // "Receive_Netty" event carries raw socket text that may hold several messages.
        if (messageEvent.getMessage().equals("weChatPay")) {
            int code = messageEvent.getPosition();

            if (code == 0) {
                paySuccess();
            } else {
                payFail();
            }


        } else if (messageEvent.getMessage().equals("Receive_Netty")) {
            // Example: the text {A}$_{B}$_ splits into {A} and {B}, because String.split drops
            // trailing empty strings. Empty pieces are skipped in outPut anyway.
            String[] strArray = messageEvent.getText().split("\\$_");
            for (int i = 0; i < strArray.length; i++) {
                outPut(strArray[i]);
            }
        }

    }

    /**
     * Parses one message. A non-empty persons value updates the viewer count whatever the command
     * is. Command 4 adds a chat line, 3 plays a gift animation, and 1 and 2 add enter and leave
     * notices. Other commands only change the count.
     */
    private void outPut(String s) {
        Log.e("xing", "outPut s = " + s);
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            NettyMsgBean nettyMsgBean = gson.fromJson(s, NettyMsgBean.class);
            if (!TextUtils.isEmpty(nettyMsgBean.getPersons())) {
                //当前，观看人数
                tvWatch.setText(nettyMsgBean.getPersons());
            }
            if (nettyMsgBean.getCommand() == 4) {
                addMsgList(nettyMsgBean.getNikeName(), nettyMsgBean.getMsg());

            } else if (nettyMsgBean.getCommand() == 3) {
                String cover = nettyMsgBean.getCover();
                String portrait = nettyMsgBean.getPortrait();
                String giftName = nettyMsgBean.getGiftName();
                String giftNum = nettyMsgBean.getGiftNum();
                String nikeName = nettyMsgBean.getNikeName();
                String giftId = nettyMsgBean.getGiftId() + "";

                // The gift count and jump combo both come from giftNum, read as an integer. The
                // sender's id, name and portrait come from the same message.
                giftModel = new GiftModel();
                giftModel.setGiftId(giftId)
                        .setGiftName("送出" + giftName)
                        .setGiftCount(Integer.valueOf(giftNum))
                        .setGiftPic(cover)
                        .setSendUserId(nettyMsgBean.getUserId())
                        .setSendUserName(nikeName)
                        .setSendUserPic(portrait)
                        .setSendGiftTime(System.currentTimeMillis())
                        .setCurrentStart(false);
                giftModel.setJumpCombo(Integer.valueOf(giftNum));
                giftControl.loadGift(giftModel);
            } else if (nettyMsgBean.getCommand() == 1) {
                addMsgList(nettyMsgBean.getNikeName(), "进入了直播间");
            } else if (nettyMsgBean.getCommand() == 2) {
                addMsgList(nettyMsgBean.getNikeName(), "离开了直播间");
            }
        }
    }

    GiftModel giftModel;

    /**
     * Appends a line and refreshes the adapter. The list then stacks from the end and scrolls to
     * the last item. Integer.MIN_VALUE is LinearLayoutManager's invalid-offset marker, so this
     * acts like scrollToPosition: after the third message it scrolls to index 2.
     */
    public void addMsgList(String nick, String content) {
        ChatMsgBean chatMsgBean = new ChatMsgBean(nick, content);
        list.add(chatMsgBean);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChat.getLayoutManager();
        linearLayoutManager.setStackFromEnd(true);

        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
        recyclerViewChat.setLayoutManager(linearLayoutManager);
    }

    /**
     * 支付失败
     */
    private void payFail() {
        // Shown for an Alipay failure or a weChatPay event with a nonzero code.
        showTipToast("支付失败");
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        // Reached from both the Alipay success callback and a weChatPay event with code 0. The
        // gift message is sent only after one of these.
        sendGift();
    }

    /**
     * 送礼物
     */
    private void sendGift() {
        // Command 3 carries the gift id, name and count that showPayChannelDialog stored. The
        // server's gift message is then handled by the command 3 branch of outPut.
        NettyMsgBean nettyMsgBean = new NettyMsgBean(3);
        nettyMsgBean.setLiveId(liveId);
        nettyMsgBean.setToken(UserUtil.getInstanse().getToken());
        nettyMsgBean.setGiftId(giftId);
        nettyMsgBean.setGiftName(giftName);
        nettyMsgBean.setGiftNum(giftNum);
        Gson gson = new Gson();
        sengNettyMsg(gson.toJson(nettyMsgBean));
    }

    /**
     * Holds one chat line: the sender's nick and its text, as shown by the chat adapter.
     */
    static class ChatMsgBean {
        String nick;
        String content;

        public ChatMsgBean(String nick, String content) {
            this.nick = nick;
            this.content = content;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
