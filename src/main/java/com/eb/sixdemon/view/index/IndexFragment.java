/*
 * Home screen fragment that shows a banner, a nine-item recommended-course grid and a paged
 * all-courses list inside a pull-to-refresh layout. initData builds the header and both lists with
 * their adapters before calling loadData, because loadData's subscriber fills the same list
 * instances that the adapters display. loadData merges three requests and sorts each response into
 * its list by type. On completion or error it stops the spinners, rebuilds the banner and notifies
 * both adapters. The page field is shared by the refresh listener and loadData. The fragment also
 * refreshes cached account data and offers a questionnaire dialog that reports its closing to the
 * server.
 */
package com.eb.sixdemon.view.index;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseHeaderFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.adapter.BannerViewHolder;
import com.eb.sixdemon.bean.AccountInfoBean;
import com.eb.sixdemon.bean.CourseListBean;
import com.eb.sixdemon.bean.HomeBannerBean;
import com.eb.sixdemon.bean.HomeCourseListBean;
import com.eb.sixdemon.bean.NullBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.network.Url;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.index.activity.AllCourseActivity;
import com.eb.sixdemon.view.index.activity.DailyHearsActivity;
import com.eb.sixdemon.view.index.activity.ExcellentCourseActivity;
import com.eb.sixdemon.view.index.activity.LiveActivity;
import com.eb.sixdemon.view.index.activity.MailboxActivity;
import com.eb.sixdemon.view.index.group.GroupActivity;
import com.eb.sixdemon.view.index.group.RecommendCourseActivity;
import com.eb.sixdemon.view.index.group_booking.GroupBookingActivity;
import com.eb.sixdemon.view.index.live.LivePlayActivity;
import com.eb.sixdemon.view.index.search.SearchActivity;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.view.personal.activity.distribution.DistributionActivity;
import com.eb.sixdemon.view.personal.activity.myvip.MyVipActivity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 首页
 */
public class IndexFragment extends BaseHeaderFragment {

    @Bind(R.id.llDayListen)
    LinearLayout llDayListen;

    @Bind(R.id.llClass)
    LinearLayout llClass;

    @Bind(R.id.llLive)
    LinearLayout llLive;

    @Bind(R.id.llGroup)
    LinearLayout llGroup;

    @Bind(R.id.llEmail)
    LinearLayout llEmail;

    @Bind(R.id.llMoreRecommendClass)
    LinearLayout llMoreRecommendClass;

    @Bind(R.id.recyclerViewRecommendClass)
    RecyclerView recyclerViewRecommendClass;

    @Bind(R.id.llMoreAllClass)
    LinearLayout llMoreAllClass;

    @Bind(R.id.recyclerViewAllClass)
    RecyclerView recyclerViewAllClass;

    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Bind(R.id.banner_view)
    BannerViewPager<HomeBannerBean.DataBean, BannerViewHolder> indexBanner;
    /**
     * Filled in place by loadData. The adapter keeps a reference to this instance, so it sees
     * changes only after notifyDataSetChanged.
     */
    List<CourseListBean.DataBean> listRecommendClass;
    /**
     * Accumulates all-courses pages: it is cleared when page is 1 and appended to for later pages.
     * Item clicks index into it by adapter position.
     */
    List<HomeCourseListBean.DataBean> listAllClass;
    @Bind(R.id.tv_open_go)
    TextView ivOpenVip;
    @Bind(R.id.rl_vip)
    RelativeLayout rlVip;
    CommonAdapter<CourseListBean.DataBean> adapterRecommendClass;
    CommonAdapter<HomeCourseListBean.DataBean> adapterAllClass;
    /**
     * Created at the start of initData so the banner consumer in loadData can clear it. The banner
     * page-click handler indexes into it by position.
     */
    private List<HomeBannerBean.DataBean> bannerBeanList;
    /**
     * Set to the path of the first banner item from the last successful banner response.
     */
    private String vipImg;

    @Override
    protected String setTitleText() {
        // No title text; the visible header is instead inflated into ll_header by setHeader.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * One-based page number of the all-courses list. onRefresh resets it to 1, onLoadMore
     * increments it, and the error handler in loadData may step it back.
     */
    private int page = 1;

    @Override
    protected void initData() {
        // Must exist before loadData runs, since the banner branch of its subscriber calls clear
        // and addAll on it.
        bannerBeanList = new ArrayList<>();
        //初始化header
        setHeader();
        //精品推荐部分
        initRecommendClass();
        //全部课程
        initAllClass();

        initSmartRefreshLayout();

        // The dialog is dismissed in either the completion action or the error handler of
        // loadData.
        showProgressDialog();
        loadData();

        // The questionnaire prompt is shown only to a user with a token whose cached isQuestion
        // flag is 1.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            if (UserUtil.getInstanse().getIsQuestion() == 1) {
                showQuestionDialog();
            }
        }

        llMoreRecommendClass.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RecommendCourseActivity.launch(getActivity());
            }
        });

        llMoreAllClass.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AllCourseActivity.launch(getActivity());
            }
        });

        getUserData();

    }

    /**
     * Runs only with a token. On success it overwrites the cached VIP flag, the VIP end time and
     * the nickname. memberEnd is parsed with the pattern yyyy-MM-dd HH:mm:ss into a timestamp. The
     * error handler is empty, so a failure leaves the cached values as they were.
     */
    private void getUserData() {
        //获取最新的用户信息
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            RxHttp.get("/app/account/getMyInfo")
                    .addHeader("Authorization", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                    .asDataParser(AccountInfoBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<AccountInfoBean>() {
                        @Override
                        public void accept(AccountInfoBean userInfoBean) throws Exception {
                            int vip = userInfoBean.getVip();
                            UserUtil.getInstanse().setVIP(vip);
                            UserUtil.getInstanse().setVIPTime(TimeUtil.dateToTimestamp(userInfoBean.getMemberEnd(), "yyyy-MM-dd HH:mm:ss"));
                            UserUtil.getInstanse().setHX_nick(userInfoBean.getNikeName());
                        }
                    }, new OnError() {

                        @Override
                        public void onError(ErrorInfo error) throws Exception {

                        }
                    });

        }
    }

    private void loadData() {
        // Banner request. Like the two course requests below, it is only built here and runs when
        // the merge subscribes.
        Observable<HomeBannerBean> bannerlistRequest = RxHttp.get("/app/carousel/listCarousel")
                .add(RequestParamUtils.listCarousel(1))
                .asObject(HomeBannerBean.class);

        // Recommended courses are always fetched as page 1 with 9 items, which fills the 3-column
        // grid in three rows, independent of page.
        Observable<CourseListBean> recommendCouresListRequest = RxHttp.get("/app/homePage/course/listCourse")
                .add(RequestParamUtils.homeListCourse("", "", "", "1", 9, 1))
                .asObject(CourseListBean.class);

        // All-courses request for the current page at 10 items per page.
        Observable<HomeCourseListBean> allCouresListRequest = RxHttp.get("/app/homePage/course/listCourse")
                .add(RequestParamUtils.homeListCourse("", "", "", "", 10, page))
                .asObject(HomeCourseListBean.class);

        // A one-element array lets the anonymous subscriber change a flag captured from this
        // method. It records whether the all-courses response arrived before any error.
        final boolean[] pageLoaded = {false};

        // merge passes on each response as it arrives, in no fixed order, so the consumer tells
        // them apart with instanceof. RxLife delivers the results on the main thread and ties the
        // subscription to the fragment's lifecycle.
        Observable.merge(bannerlistRequest, recommendCouresListRequest, allCouresListRequest)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof HomeBannerBean) {
                            HomeBannerBean homeBannerBean = (HomeBannerBean) o;
                            Logger.json(homeBannerBean.toString());
                            // A code of 0 counts as success; any other code leaves the banner list
                            // and vipImg unchanged.
                            if (homeBannerBean.getCode() == 0) {
                                bannerBeanList.clear();
                                bannerBeanList.addAll(homeBannerBean.getData());
                                if (!bannerBeanList.isEmpty()) {
                                    vipImg = bannerBeanList.get(0).getPath();
                                }

                            }
                        } else if (o instanceof HomeCourseListBean) {
                            HomeCourseListBean homeCourseListBean = (HomeCourseListBean) o;
                            pageLoaded[0] = true;
                            if (homeCourseListBean.getCode() == 0) {
                                // Example: a refresh sets page to 1, so the list is cleared and
                                // filled with 10 items. A load-more then sets page to 2 and
                                // appends the next 10, giving 20.
                                if (page == 1) {
                                    listAllClass.clear();
                                }
                                listAllClass.addAll(homeCourseListBean.getData());
                            }
                        } else if (o instanceof CourseListBean) {
                            CourseListBean homeCourseListBean = (CourseListBean) o;
                            // The recommended list is replaced on every response it receives, with
                            // no check of the response code.
                            listRecommendClass.clear();
                            listRecommendClass.addAll(homeCourseListBean.getData());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On any failure the refresh, load-more and progress spinners still stop,
                        // and the banner and adapters are rebuilt over whatever already arrived.
                        // A load-more whose page never arrived steps page back.
                        if (!pageLoaded[0] && page > 1) {
                            // Example: a load-more raises page from 1 to 2, then a request fails
                            // before page 2 arrives. page returns to 1, so the next load-more asks
                            // for page 2 again.
                            page--;
                        }
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        dismissProgressDialog();
                        initBanner();
                        if (adapterAllClass != null) {
                            adapterAllClass.notifyDataSetChanged();
                        }
                        if (adapterRecommendClass != null) {
                            adapterRecommendClass.notifyDataSetChanged();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after all three requests complete. An error in any of them
                        // ends the merge early, so this never runs and the error handler does the
                        // cleanup instead.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        dismissProgressDialog();
                        initBanner();
                        if (adapterAllClass != null) {
                            adapterAllClass.notifyDataSetChanged();
                        }
                        if (adapterRecommendClass != null) {
                            adapterRecommendClass.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Rebuilds the banner from bannerBeanList after every load. Slides advance every 3000 ms with
     * a 1000 ms scroll, and the indicator is 4 dp high, 4 dp wide normally and 10 dp for the
     * current page. On click, link 2 opens linkAddress in a browser. Otherwise linkAddress is
     * parsed as an integer id: type 1 opens course detail and any other type opens live play with
     * the carousel image.
     */
    private void initBanner() {
        indexBanner.setInterval(3000).
                setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener(position -> {
                    if (bannerBeanList.get(position).getLink() == 2) {
                        openBrowser(bannerBeanList.get(position).getLinkAddress());
                    } else {
                        if (bannerBeanList.get(position).getType() == 1) {
                            CourseDetailActivity.launch(getActivity(), Integer.valueOf(bannerBeanList.get(position).getLinkAddress()));
                        } else {
                            LivePlayActivity.launch(getActivity(), Integer.valueOf(bannerBeanList.get(position).getLinkAddress()), bannerBeanList.get(position).getCarouselImg());
                        }
                    }
                })
                .create(bannerBeanList);
    }

    /**
     * Opens the url with an ACTION_VIEW intent, so the system picks the app that handles it.
     */
    private void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * A refresh resets page to 1 and a load-more advances it, and both call loadData. loadData
     * ends either gesture through finishRefresh and finishLoadMore. The list cannot be touched
     * while either is running.
     */
    private void initSmartRefreshLayout() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        smartRefreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
    }

    private void initAllClass() {

        recyclerViewAllClass.setNestedScrollingEnabled(false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_line));
        recyclerViewAllClass.addItemDecoration(dividerItemDecoration);

        recyclerViewAllClass.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // The adapter is built over this list instance. loadData then mutates the list in place
        // rather than replacing it.
        listAllClass = new ArrayList<>();

        if (adapterAllClass == null) {
            adapterAllClass = new CommonAdapter<HomeCourseListBean.DataBean>(getActivity().getApplicationContext(), R.layout.item_index_all_class, listAllClass) {

                @Override
                protected void convert(ViewHolder holder, HomeCourseListBean.DataBean bean, int position) {

                    ImageView imageView = holder.getView(R.id.ivPlayCount);

                    // Course type 2 uses sy_yinpin and type 1 uses sy_shipin, both with the
                    // sy_bofang count icon. Any other type uses sy_tuwen with the yueduliang icon
                    // instead.
                    switch (bean.getCourseType()) {
                        case 2:
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_yinpin);
                            imageView.setImageResource(R.drawable.sy_bofang);
                            break;
                        case 1:
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_shipin);
                            imageView.setImageResource(R.drawable.sy_bofang);
                            break;
                        default:
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_tuwen);
                            imageView.setImageResource(R.drawable.yueduliang);
                            break;
                    }
                    holder.setText(R.id.tvName, bean.getCourseName());
                    holder.setText(R.id.tvDesc, bean.getCourseSlogan());
                    // The count from getCoursePalyNum is passed to setText as it stands.
                    holder.setText(R.id.tvPlayCount, bean.getCoursePalyNum());
                    RoundImageView roundImageView = holder.getView(R.id.ivCover);

                    // A cover path that starts with "http" is used as it is. Anything else is
                    // prefixed with Url.baseUrl, so /a.png becomes Url.baseUrl + "/a.png".
                    ImageUtil.setImage(getActivity(), bean.getCourseImg().startsWith("http") ? bean.getCourseImg() : Url.baseUrl + bean.getCourseImg(), roundImageView);
                }
            };
        } else {
            adapterAllClass.notifyDataSetChanged();
        }
        recyclerViewAllClass.setAdapter(adapterAllClass);
        adapterAllClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks up the course by adapter position in listAllClass and opens its detail
                // screen by courseId. The type check below does not change which screen is opened.
                HomeCourseListBean.DataBean dataBean = listAllClass.get(position);
                int courseId = dataBean.getCourseId();
                CourseDetailActivity.launch(getActivity(), courseId);
                if (dataBean.getCourseType() == 2) {
                    return;
                }
                if (position == 1) {
                }
            }
        });
    }

    private void initRecommendClass() {

        recyclerViewRecommendClass.setNestedScrollingEnabled(false);

        // A three-column grid, which matches the 9 items requested in loadData.
        recyclerViewRecommendClass.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));

        listRecommendClass = new ArrayList<>();

        if (adapterRecommendClass == null) {
            adapterRecommendClass = new CommonAdapter<CourseListBean.DataBean>(getActivity().getApplicationContext(), R.layout.item_index_recommend_class, listRecommendClass) {

                @Override
                protected void convert(ViewHolder holder, CourseListBean.DataBean bean, int position) {

                    switch (bean.getCourseType()) {
                        case 2:
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_yinpin);
                            break;
                        case 1:
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_shipin);
                            break;
                        default:
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_tuwen);
                            break;
                    }
                    holder.setText(R.id.tv, bean.getCourseName());
                    RoundImageView roundImageView = holder.getView(R.id.ivCover);

                    // Same cover-URL rule as the all-courses list: keep http URLs, otherwise
                    // prefix Url.baseUrl.
                    ImageUtil.setImage(getActivity(), bean.getCourseImg().startsWith("http") ? bean.getCourseImg() : Url.baseUrl + bean.getCourseImg(), roundImageView);
                }
            };
        } else {
            adapterRecommendClass.notifyDataSetChanged();
        }
        recyclerViewRecommendClass.setAdapter(adapterRecommendClass);
        adapterRecommendClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CourseDetailActivity.launch(getActivity(), listRecommendClass.get(position).getCourseId());
            }
        });
    }

    /**
     * 设置顶部
     */
    private void setHeader() {

        // Hides the back view and inflates header_index into ll_header at a height of 44 dp
        // converted to pixels, aligned to the bottom. Each of its three buttons opens its screen
        // only with a token; without one it opens LoginActivity instead.
        hideBackView();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_index, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 44));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        ll_header.addView(view);

        view.findViewById(R.id.llSearch).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    LoginActivity.launch(getActivity(), "登录");
                } else {
                    SearchActivity.launch(getContext());
                }
            }
        });
        view.findViewById(R.id.ivPin).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    LoginActivity.launch(getActivity(), "登录");
                } else {
                    GroupBookingActivity.launch(getContext());
                }
            }
        });
        view.findViewById(R.id.ivSale).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    LoginActivity.launch(getActivity(), "登录");
                } else {
                    DistributionActivity.launch(getContext());

                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner loop is stopped in both onStop and onDestroy and restarted in onResume, so it
        // runs only while the fragment is visible. The null checks guard calls made when the field
        // has no view.
        if (indexBanner != null) {
            indexBanner.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (indexBanner != null) {
            indexBanner.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (indexBanner != null) {
            indexBanner.startLoop();
        }
    }

    /**
     * Receives clicks from the five entry rows. ClickUtil drops rapid repeats on top of the
     * binder's debouncing. The daily-listen, course and mailbox rows always open their screens,
     * while live and group need a token and otherwise open LoginActivity.
     */
    @OnClick({R.id.llDayListen, R.id.llClass, R.id.llLive, R.id.llGroup, R.id.llEmail})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.llDayListen:
                //每日一听
                DailyHearsActivity.launch(getActivity());
                break;
            case R.id.llClass:
                //精品课程
                ExcellentCourseActivity.launch(getActivity());
                break;
            case R.id.llLive:
                //直播
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    LoginActivity.launch(getActivity(), "登录");
                } else {
                    LiveActivity.launch(getActivity());
                }
                break;
            case R.id.llGroup:
                //群聊
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    LoginActivity.launch(getActivity(), "登录");
                } else {
                    GroupActivity.launch(getActivity());
                }
                break;
            case R.id.llEmail:
                //信箱
                MailboxActivity.launch(getActivity());
                break;
        }
    }

    /**
     * Overload bound to the VIP block. It opens MyVipActivity with a token and LoginActivity
     * without one.
     */
    @OnClick(R.id.rl_vip)
    public void onViewClicked() {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(getActivity(), "登录");
        } else {
            MyVipActivity.launch(getActivity());
        }
    }

    /**
     * The "wj" message re-checks the cached questionnaire flag and shows the dialog only when the
     * flag is 1.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (TextUtils.equals("wj", messageEvent.getMessage())) {
            Logger.e("是否显示调查问卷》》》》" + UserUtil.getInstanse().getIsQuestion() + ">>>>>" + messageEvent.getId());
            if (UserUtil.getInstanse().getIsQuestion() == 1) {
                showQuestionDialog();
            }
        }
    }

    /**
     * Confirm opens the questionnaire screen. Closing the dialog reports to the server through
     * requsetQuestion. Cancel and dismiss do nothing.
     */
    private void showQuestionDialog() {
        DialogUtil.showDefaultDialog2(getActivity(),
                "提示",
                "师父邀请您进行问卷调查",
                "稍后再写", "立即填写",
                Color.parseColor("#F83A20"),
                Color.parseColor("#F83A20"),
                new DialogUtil.DialogClickLisenter2() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                        QuestionnaireInvestigationActivity.launch(getActivity());
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onClose() {
                        requsetQuestion();
                    }
                });
    }

    /**
     * Tells the server the questionnaire prompt was closed. The body is read as a raw string and
     * parsed with Gson into NullBean. Only a code of 0 clears the cached isQuestion flag, which
     * stops later initData calls or "wj" events from showing the dialog. A failure shows the error
     * message as a toast.
     */
    private void requsetQuestion() {
        RxHttp.get("/app/homePage/questionnaire/closeQuestionnaire")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add("userId", UserUtil.getInstanse().getUserId())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        NullBean nullBean = gson.fromJson(s, NullBean.class);
                        dismissProgressDialog();
                        if (nullBean.getCode() == 0) {
                            UserUtil.getInstanse().setIsQuestion(0);
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }
}
