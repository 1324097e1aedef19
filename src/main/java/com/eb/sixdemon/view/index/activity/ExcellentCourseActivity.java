/*
 * Shows an auto-scrolling banner above a sliding tab strip and a pager of course lists. initData
 * creates empty lists and calls loadData, which sends a banner request and a classification
 * request in parallel, and each result fills its own list as it arrives. Only after both complete
 * does the completion action build the pages, attach the adapter and tab strip, and configure the
 * banner from the filled list. Clicking a banner page opens a browser, a course detail screen or a
 * live play screen, depending on the page's link and type fields. The banner loop starts in
 * onResume and stops in onStop and onDestroy.
 */
package com.eb.sixdemon.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.adapter.BannerViewHolder;
import com.eb.sixdemon.bean.ClassflyBean;
import com.eb.sixdemon.bean.HomeBannerBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.index.adapter.FragmentListAdapter;
import com.eb.sixdemon.view.index.fragment.ExcellentClassFragment;
import com.eb.sixdemon.view.index.live.LivePlayActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ExcellentCourseActivity extends BaseActivity {

    @Bind(R.id.banner_view)
    BannerViewPager<HomeBannerBean.DataBean, BannerViewHolder> bannerView;
    @Bind(R.id.sl_tab)
    SlidingTabLayout slTab;
    @Bind(R.id.vp_excellent_list)
    ViewPager vpExcellentList;
    /**
     * Tab entries: a fixed leading entry followed by the classifications from the server, passed
     * to the adapter together with mFragment.
     */
    private List<ClassflyBean> mTab;
    private List<HomeBannerBean.DataBean> bannerBeanList;
    /**
     * One fragment class per entry in mTab, kept at the same indexes.
     */
    private List<Class> mFragment;
    /**
     * Created on the first completed load and reused when the load runs again.
     */
    private FragmentListAdapter fragmentListAdapter;

    /**
     * Static entry point that passes no extras, because the screen loads all its data itself.
     */
    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, ExcellentCourseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_course);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "精品课程";
    }

    @Override
    protected void initData() {
        // The lists are created here, so every call to initData starts from empty before loadData
        // fills them.
        hideLoadingLayout();
        bannerBeanList = new ArrayList<>();
        mTab = new ArrayList<>();
        mFragment = new ArrayList<>();
        loadData();
    }

    private void loadData() {
        // The dialog is closed in either the error callback or the completion callback, whichever
        // ends the stream.
        showProgressDialog();
        Observable<HomeBannerBean> bannerlistRequest =
                RxHttp.get("/app/carousel/listCarousel")
                        .add(RequestParamUtils.listCarousel(2))
                        .asObject(HomeBannerBean.class);
        Observable<List<ClassflyBean>> recommendCouresListRequest =
                RxHttp.get("/app/homePage/course/listBoutiqueCourseClassify")
                        .asDataParserList(ClassflyBean.class);

        // merge subscribes to both requests at once and emits their results in arrival order, so
        // the consumer tells them apart by runtime type. The completion action runs only after
        // both complete, and an error from either ends the stream in the error callback instead.
        Observable.merge(
                bannerlistRequest,
                recommendCouresListRequest)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object instanceof HomeBannerBean) {
                                       HomeBannerBean homeBannerBean = (HomeBannerBean) object;

                                       Logger.json(homeBannerBean.toString());
                                       // The banner list is replaced only when the code is 0. Any
                                       // other code keeps the earlier contents, which are empty on
                                       // the first load.
                                       if (homeBannerBean.getCode() == 0) {
                                           bannerBeanList.clear();
                                           bannerBeanList.addAll(homeBannerBean.getData());
                                       }
                                   } else if (object instanceof List) {
                                       mTab.clear();
                                       ClassflyBean classflyBean = new ClassflyBean();
                                       classflyBean.setCourseClassifyName("全部");
                                       classflyBean.setCourseClassifyId(-1);
                                       mTab.add(classflyBean);
                                       List<ClassflyBean> classflyBeanList = (List<ClassflyBean>) object;
                                       mTab.addAll(classflyBeanList);
                                   }
                               }
                           },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo errorInfo) throws Exception {
                                // On failure only the dialog is closed: the completion action
                                // never runs, so the pager, tab strip and banner are left unset.
                                dismissProgressDialog();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissProgressDialog();
                                // Rebuilds mFragment to match mTab one-to-one. With 4 tabs it
                                // holds ExcellentClassFragment four times, so every page uses the
                                // same fragment class.
                                mFragment.clear();
                                for (int i = 0; i < mTab.size(); i++) {
                                    mFragment.add(ExcellentClassFragment.class);
                                }
                                // A first load creates the adapter over the shared lists. A later
                                // load only notifies it, because the lists it holds were changed
                                // in place.
                                if (fragmentListAdapter == null) {
                                    fragmentListAdapter = new FragmentListAdapter((getSupportFragmentManager()), mFragment, mTab);
                                } else {
                                    fragmentListAdapter.notifyDataSetChanged();
                                }
                                vpExcellentList.setAdapter(fragmentListAdapter);
                                // The tab strip is linked after the pager has its adapter, so it
                                // can build one tab per page.
                                slTab.setViewPager(vpExcellentList);
                                // The banner is configured last, once bannerBeanList holds its
                                // final contents, because create is given that list.
                                initBanner();
                            }
                        });

    }

    /**
     * Sets looping auto-play with an interval of 3000 and a scroll duration of 1000. It also sets
     * indicator colours and a 4 dp indicator height with widths of 4 and 10 dp, rounds the corners
     * by 10 dp and hands over the banner list.
     */
    private void initBanner() {
        // 设置参数
        bannerView.setInterval(3000)
                .setCanLoop(true).setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setRoundCorner(DisplayUtil.dip2px(this, 10))
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(ExcellentCourseActivity.this))
                .setOnPageClickListener(position -> {
                    // position indexes bannerBeanList directly. For a page that is not an external
                    // link, linkAddress must hold a numeric id for Integer.valueOf. Type 1 opens
                    // course detail, and any other type opens live play with the banner image.
                    if (bannerBeanList.get(position).getLink() == 2) {
                        //外链接
                        openBrowser(bannerBeanList.get(position).getLinkAddress());
                    } else {
                        if (bannerBeanList.get(position).getType() == 1) {
                            //普通课程
                            CourseDetailActivity.launch(ExcellentCourseActivity.this, Integer.valueOf(bannerBeanList.get(position).getLinkAddress()));
                        } else {
                            //直播课程
                            LivePlayActivity.launch(ExcellentCourseActivity.this, Integer.valueOf(bannerBeanList.get(position).getLinkAddress()), bannerBeanList.get(position).getCarouselImg());
                        }
                    }
                })
                .create(bannerBeanList);
    }

    /**
     * 打开bannner 外链
     */
    private void openBrowser(String linkAddress) {
        // Passes the address to whatever app handles ACTION_VIEW for that URI.
        Uri uri = Uri.parse(linkAddress);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop is stopped here as well as in onStop. The null check covers a view field that
        // was never bound or was already cleared.
        if (bannerView != null)
            bannerView.stopLoop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops auto-scrolling while the screen is not visible; onResume starts it again.
        if (bannerView != null)
            bannerView.stopLoop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loop whenever the screen returns to the foreground, including the first
        // time it is shown.
        if (bannerView != null)
            bannerView.startLoop();
    }
}
