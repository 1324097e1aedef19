/*
 * Runs a search screen with a default panel and a results view. The panel shows locally stored
 * history tags and hot-search tags fetched from the server; the results view is a three-tab pager.
 * initData fills the history from DbManager and requests the hot list. Tapping a tag or the search
 * button calls getSearchResult, which passes a successful response to initTabLayout. The first
 * result builds three SearchListFragment pages and the adapter; later results reuse them through
 * their arguments and refreshData. The delete icon clears the history after a confirmation dialog
 * and redraws the history tags.
 */
package com.eb.sixdemon.view.index.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.HotBean;
import com.eb.sixdemon.bean.SearchHistoryBean;
import com.eb.sixdemon.bean.SearchResultBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.DbManager;
import com.rxjava.rxlife.RxLife;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SearchActivity extends BaseActivity {
    /**
     * These fields are filled by SearchActivity$$ViewBinder through direct assignment and a cast,
     * so they must stay non-private and keep these types.
     */
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.hot_search_tag)
    TagFlowLayout hotSearchTag;
    @Bind(R.id.history_search_tag)
    TagFlowLayout historySearchTag;
    @Bind(R.id.ll_search_default)
    LinearLayout llSearchDefault;
    @Bind(R.id.tb_filtrate)
    XTabLayout tbFiltrate;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.search_viewpager)
    ViewPager searchViewpager;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    /**
     * The three result pages, created together on the first result and reused afterwards. The
     * fragments list holds them in the order course, live, reward.
     */
    private SearchListFragment searchListFragmentCourse;
    private SearchListFragment searchListFragmentLive;
    private SearchListFragment searchListFragmentReward;
    /**
     * Created once, on the first result. Whether it is null decides if a rebuild only notifies a
     * change.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private List<String> titles;
    private List<Fragment> fragments;
    private List<SearchHistoryBean> historySearchs;
    private List<HotBean> hotSearchs;
    private List<String> searchList;

    /**
     * Starts the screen with no extras, so all of its content comes from initData.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "搜索";
    }

    /**
     * Hides the base loading layout, then shows local history before the network request. History
     * therefore appears whatever the hot-search call returns.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        initHistroySearch(DbManager.queryAllData());
        requestHotData();
    }

    private void requestHotData() {
        // The progress dialog is dismissed in both the success and the error callback, so each
        // request closes it.
        showProgressDialog();
        // Sends the user token as the Authorization header and parses the response data as a list
        // of HotBean. RxLife.asOnMain delivers results on the main thread, tied to this activity's
        // lifecycle.
        RxHttp.get("/app/homePage/search/getHotSearch")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .asDataParserList(HotBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<HotBean>>() {
                    @Override
                    public void accept(List<HotBean> hotBean) throws Exception {
                        dismissProgressDialog();
                        // A null list leaves the hot tags without an adapter instead of failing.
                        if (hotBean != null) {
                            initHotSearch(hotBean);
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

    /**
     * 历史搜索
     */
    private void initHistroySearch(List<SearchHistoryBean> datas) {
        historySearchs = new ArrayList<>();
        final List<SearchHistoryBean> searchHistoryBeans = datas;

        // Each call installs a fresh adapter, which is how confirm redraws the tags after
        // clearing. Each tag view is inflated from item_search_tag with attachToRoot false, so the
        // flow layout places it.
        historySearchTag.setAdapter(new TagAdapter<SearchHistoryBean>(searchHistoryBeans) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean searchHistoryBean) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_tag, historySearchTag, false);
                tv.setText(searchHistoryBean.getHistoryText());
                return tv;
            }
        });
        historySearchTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list the adapter was built from, so the tapped tag and
                // the bean match. Unlike a hot tag, a history tap does not call DbManager.putData
                // again.
                SearchHistoryBean historyBean = searchHistoryBeans.get(position);

                String keyword = historyBean.getHistoryText();
                getSearchResult(keyword);
                // Switches from the default panel to the tab bar and pager before the response
                // arrives. The pager has no pages until initTabLayout runs for the first time.
                llSearchDefault.setVisibility(View.GONE);
                tbFiltrate.setVisibility(View.VISIBLE);
                searchViewpager.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }


    /**
     * 热门搜索
     */
    private void initHotSearch(List<HotBean> datas) {

        final List<HotBean> hotSearchTagBeans = datas;
        // Same pattern as the history tags. hotSearchTagBeans is captured so the click listener
        // can look up the bean by position.
        hotSearchTag.setAdapter(new TagAdapter<HotBean>(hotSearchTagBeans) {
            @Override
            public View getView(FlowLayout parent, int position, HotBean hotSearch) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_tag, hotSearchTag, false);
                tv.setText(hotSearch.getHotSearchText());
                return tv;
            }
        });
        hotSearchTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                HotBean hotSearch = hotSearchTagBeans.get(position);

                String keyword = hotSearch.getHotSearchText();
                getSearchResult(keyword);
                // Hot keywords are passed to DbManager.putData, but the on-screen history tags are
                // not rebuilt here.
                DbManager.putData(keyword);
                llSearchDefault.setVisibility(View.GONE);
                tbFiltrate.setVisibility(View.VISIBLE);
                searchViewpager.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    /**
     * 初始化TabLayout数据
     */
    private void initTabLayout(SearchResultBean searchResultBean) {
        Log.e("ok", "initTabLayout ");
        // A non-null fragments list marks that the pages already exist. Each page's argument
        // bundle gets the new list under its existing key, and then each page is refreshed.
        if (fragments != null) {
            searchListFragmentCourse.getArguments().putParcelableArrayList("searchCourseResult", searchResultBean.getSearchCourseResult());
            searchListFragmentLive.getArguments().putParcelableArrayList("searchLiveResult", searchResultBean.getSearchLiveResult());
            searchListFragmentReward.getArguments().putParcelableArrayList("searchRewardResult", searchResultBean.getSearchRewardResult());

            // fragments holds only SearchListFragment instances, so the cast holds. Every page
            // receives the whole SearchResultBean, not only its own list.
            for (int i = 0; i < fragments.size(); i++) {
                SearchListFragment f = ((SearchListFragment) fragments.get(i));
                f.refreshData(searchResultBean);
            }

        } else {
            // On the first build, titles is cleared if it already exists, so the three labels are
            // never appended twice.
            fragments = new ArrayList<>();
            if (titles != null) {
                titles.clear();
            } else {
                titles = new ArrayList<>();
            }
            // An earlier page, if any, is sent onDestroy and dropped before its replacement is
            // made.
            if (searchListFragmentCourse != null) {
                searchListFragmentCourse.onDestroy();
                searchListFragmentCourse = null;
            }
            searchListFragmentCourse = new SearchListFragment();

            Bundle bundleCourse = new Bundle();
            // Each page gets a different int type and list key: course gets 1 with
            // searchCourseResult, live gets 2 with searchLiveResult, reward gets 3 with
            // searchRewardResult.
            bundleCourse.putInt("type", 1);
            bundleCourse.putParcelableArrayList("searchCourseResult", searchResultBean.getSearchCourseResult());
            searchListFragmentCourse.setArguments(bundleCourse);
            fragments.add(searchListFragmentCourse);
            if (searchListFragmentLive != null) {
                searchListFragmentLive.onDestroy();
                searchListFragmentLive = null;
            }
            searchListFragmentLive = new SearchListFragment();
            Bundle bundleLive = new Bundle();
            bundleLive.putInt("type", 2);
            bundleLive.putParcelableArrayList("searchLiveResult", searchResultBean.getSearchLiveResult());
            searchListFragmentLive.setArguments(bundleLive);
            fragments.add(searchListFragmentLive);
            if (searchListFragmentReward != null) {
                searchListFragmentReward.onDestroy();
                searchListFragmentReward = null;
            }
            searchListFragmentReward = new SearchListFragment();
            Bundle bundleReward = new Bundle();
            bundleReward.putInt("type", 3);
            bundleReward.putParcelableArrayList("searchRewardResult", searchResultBean.getSearchRewardResult());
            searchListFragmentReward.setArguments(bundleReward);
            fragments.add(searchListFragmentReward);

            // Titles are added in the same order as fragments, so tab i labels page i.
            titles.add("课程");
            titles.add("直播");
            titles.add("悬赏");

            // The indicator margin of 40 dp and radius of 1 dp are converted to device pixels by
            // DisplayUtil.dip2px.
            tbFiltrate.setIndicatorMargin(DisplayUtil.dip2px(this, 40));
            tbFiltrate.setIndicatorRadiu(DisplayUtil.dip2px(this, 1));

            // The adapter is built over the fragments and titles lists themselves.
            // setupWithViewPager links the tabs to the pages only when the adapter is first
            // created.
            if (viewPagerAdapter != null) {
                viewPagerAdapter.notifyDataSetChanged();
            } else {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
                searchViewpager.setAdapter(viewPagerAdapter);
                tbFiltrate.setupWithViewPager(searchViewpager);
            }
        }
    }

    /**
     * Both bound clicks arrive here, and the view id selects the branch.
     */
    @OnClick({R.id.iv_del, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                // Reads the stored history to choose between a tip toast, when there is none, and
                // the confirmation dialog.
                List<SearchHistoryBean> historyBeans = DbManager.queryAllData();
                if (historyBeans.isEmpty()) {
                    showTipToast("暂无历史记录");
                } else {
                    showQuestionDialog();
                }
                break;
            case R.id.tv_search: //搜索
                // Empty text shows an error toast and sends no request. Any non-empty text, even
                // only spaces, is passed to DbManager.putData, switches the layout and starts a
                // search.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    showErrorToast("请输入关键字");
                } else {
                    DbManager.putData(etSearch.getText().toString());
                    llSearchDefault.setVisibility(View.GONE);
                    tbFiltrate.setVisibility(View.VISIBLE);
                    searchViewpager.setVisibility(View.VISIBLE);
                    getSearchResult(etSearch.getText().toString());
                }
                break;
        }
    }

    /**
     * Sends the token both as the header and, together with the keyword, as request parameters
     * built by RequestParamUtils.getSearch. The parsed SearchResultBean goes to initTabLayout.
     */
    private void getSearchResult(String text) {
        showProgressDialog();
        RxHttp.get("/app/homePage/search/getSearch")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getSearch(UserUtil.getInstanse().getToken(), text))
                .asDataParser(SearchResultBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<SearchResultBean>() {
                    @Override
                    public void accept(SearchResultBean searchResultBean) throws Exception {
                        dismissProgressDialog();
                        initTabLayout(searchResultBean);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void showQuestionDialog() {
        // The title, message, and cancel and confirm labels are followed by the two button
        // colours. cancel and onDismiss do nothing.
        DialogUtil.showDefaultDialog(this, "清空历史", "确定清空历史", "取消", "确认", Color.parseColor("#cccccc"), Color.parseColor("#F83A20"), new DialogUtil.DialogClickLisenter() {

            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // Deletes all history, then queries again and rebuilds the tags so the panel
                // matches the cleared store.
                DbManager.delAllData();
                initHistroySearch(DbManager.queryAllData());
            }

            @Override
            public void onDismiss() {

            }
        });
    }
}
