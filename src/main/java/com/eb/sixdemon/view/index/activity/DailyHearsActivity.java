/*
 * Shows a banner carousel above a paged list of courses. initData sets up the list adapter, then
 * loadData sends the carousel and course-list requests together. Each result is sorted by its type
 * into bannerBeanList or listAllClass, and only when both finish does the completion action
 * rebuild the banner and refresh the list. Scrolling to the end raises page and calls loadData
 * again, which also reloads the banner. Banner taps open a browser, a course detail or a live
 * player depending on the item's fields, and list taps open the course detail.
 */
package com.eb.sixdemon.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.adapter.BannerViewHolder;
import com.eb.sixdemon.bean.CourseListBean;
import com.eb.sixdemon.bean.HomeBannerBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.network.Url;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.index.live.LivePlayActivity;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class DailyHearsActivity extends BaseActivity {
    @Bind(R.id.banner_view)
    BannerViewPager<HomeBannerBean.DataBean, BannerViewHolder> indexBanner;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    CommonAdapter<CourseListBean.DataBean> adapterAllClass;
    List<CourseListBean.DataBean> listAllClass;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private List<HomeBannerBean.DataBean> bannerBeanList;
    /**
     * 1-based page of the course list; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DailyHearsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daliy_hears);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "每日必听";
    }

    @Override
    protected void initData() {
        // The loading layout is hidden at once; during the first load, the progress dialog opened
        // below shows progress instead.
        hideLoadingLayout();
        bannerBeanList = new ArrayList<>();
        // Must run before loadData, because the result handler adds into listAllClass, which
        // initAllClass creates.
        initAllClass();
        showProgressDialog();
        loadData();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first load page is 1, so pulling up requests page 2; if that
                // load fails, the error handler steps it back.
                page++;
                loadData();
            }
        });
        // Runs after initAllClass has set this to false, so the list ends up with nested scrolling
        // enabled.
        rvList.setNestedScrollingEnabled(true);
        // Only load-more is used; pull-to-refresh is turned off.
        smartRefreshLayout.setEnableRefresh(false);
    }

    private void loadData() {
        Observable<HomeBannerBean> bannerlistRequest = RxHttp.get("/app/carousel/listCarousel")
                .add(RequestParamUtils.listCarousel(3))
                .asObject(HomeBannerBean.class);
        // Page size is fixed at 10, and page is read when the request is built, so a load started
        // for page 2 keeps asking for page 2.
        Observable<CourseListBean> recommendCouresListRequest =
                RxHttp.get("/app/homePage/course/listCourse")
                        .add(RequestParamUtils.homeListCourse("", "", "", "2", 10, page))
                        .asObject(CourseListBean.class);

        //声明式请求合并(同时发起，任意一个请求出错，都会走失败回调)
        Observable.merge(bannerlistRequest, recommendCouresListRequest)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // RxLife.asOnMain delivers these on the main thread tied to this activity;
                        // merge emits the two results in whichever order they arrive, so each is
                        // told apart by its class.
                        if (o instanceof HomeBannerBean) {
                            HomeBannerBean homeBannerBean = (HomeBannerBean) o;
                            Logger.json(homeBannerBean.toString());
                            // A non-zero code leaves the previous banner items in place; in either
                            // case the completion action rebuilds the banner from bannerBeanList.
                            if (homeBannerBean.getCode() == 0) {
                                bannerBeanList.clear();
                                bannerBeanList.addAll(homeBannerBean.getData());
                            }
                        } else if (o instanceof CourseListBean) {
                            Logger.json(((CourseListBean) o).toString());
                            // Page 1 replaces the list and later pages append; for example, with
                            // full pages of 10, page 3 adds items 21 to 30 after the existing 20.
                            if (page == 1) {
                                listAllClass.clear();
                            }
                            listAllClass.addAll(((CourseListBean) o).getData());
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        //所有异常统一在这处理
                        Log.e("xing", "error = " + error.getErrorMsg());

                        // An error ends the merged stream, so the completion action below does not
                        // run for this load; the load-more indicator and the dialog are closed here,
                        // and the page is stepped back so the same page is requested again.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishLoadMore();
                        dismissProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after both requests complete, so the list is redrawn once per
                        // load rather than once per result.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        dismissProgressDialog();
                        // Rebuilds the whole banner after every successful load, including
                        // load-more pages.
                        initBanner();
                        if (adapterAllClass != null) {
                            adapterAllClass.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initBanner() {
        // Auto-plays in a loop with a 3000 ms interval and 1000 ms transitions; create takes
        // bannerBeanList as it stands, so the list must be filled before this runs.
        indexBanner.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(this))
                .setOnPageClickListener(position -> {
                    // A link value of 2 takes precedence and treats the link address as a URL;
                    // otherwise type 1 treats the address as a course id and any other type as a
                    // live id, and both are parsed with Integer.valueOf, which throws
                    // NumberFormatException for a non-numeric address.
                    if (bannerBeanList.get(position).getLink() == 2) {
                        openBrowser(bannerBeanList.get(position).getLinkAddress());
                    } else if (bannerBeanList.get(position).getType() == 1) {
                        CourseDetailActivity.launch(this, Integer.valueOf(bannerBeanList.get(position).getLinkAddress()));
                    } else {
                        LivePlayActivity.launch(this, Integer.valueOf(bannerBeanList.get(position).getLinkAddress()), bannerBeanList.get(position).getCarouselImg());
                    }
                })
                .create(bannerBeanList);
    }

    private void openBrowser(String url) {
        // startActivity throws ActivityNotFoundException if no installed app handles a view intent
        // for this URI.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void initAllClass() {
        rvList.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_line));
        rvList.addItemDecoration(dividerItemDecoration);
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listAllClass = new ArrayList<>();
        // The adapter is built once around listAllClass; later changes to the list reach the
        // screen through notifyDataSetChanged in loadData's completion action.
        if (adapterAllClass == null) {
            adapterAllClass = new CommonAdapter<CourseListBean.DataBean>(this, R.layout.item_index_all_class, listAllClass) {
                @Override
                protected void convert(ViewHolder holder, CourseListBean.DataBean bean, int position) {
                    ImageView imageView = holder.getView(R.id.ivPlayCount);
                    // Course types 1 and 2 each get their own type icon and share the play icon
                    // for the count; any other value gets a third type icon and a different count
                    // icon.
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
                    holder.setText(R.id.tvPlayCount, bean.getCoursePalyNum() + "");
                    RoundImageView roundImageView = holder.getView(R.id.ivCover);
                    // Paths not starting with "http" are prefixed with Url.baseUrl; for example,
                    // "/img/a.png" becomes Url.baseUrl + "/img/a.png", while full URLs are used as
                    // they are.
                    ImageUtil.setImage(DailyHearsActivity.this, bean.getCourseImg().startsWith("http") ? bean.getCourseImg() : Url.baseUrl + bean.getCourseImg(), roundImageView);
                }
            };
        } else {
            adapterAllClass.notifyDataSetChanged();
        }
        rvList.setAdapter(adapterAllClass);
        adapterAllClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes listAllClass directly, because the adapter was built on that
                // same list.
                CourseDetailActivity.launch(DailyHearsActivity.this, Integer.valueOf(listAllClass.get(position).getCourseId()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-scroll as the activity is destroyed; the null check covers a
        // banner field that was never bound or has been unbound.
        if (indexBanner != null) {
            indexBanner.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-scroll stops whenever the activity leaves the screen, and onResume restarts it.
        if (indexBanner != null) {
            indexBanner.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (indexBanner != null) {
            // Restarts the auto-scroll that onStop stopped, including on first display.
            indexBanner.startLoop();
        }
    }
}
