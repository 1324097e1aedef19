/*
 * Shows one category of search results (courses, live sessions or rewards) in a single
 * RecyclerView, chosen by the integer "type" argument. initData reads that type and the matching
 * parcelable list from the arguments, picks a layout manager, builds a CommonAdapter over a field
 * list and wires item clicks. refreshData later refills that same list from a new SearchResultBean
 * and notifies the adapter. refreshData does nothing until initData has created the adapter for
 * its type, so initData must run first for a refresh to take effect.
 */
package com.eb.sixdemon.view.index.search;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.SearchResultBean;
import com.eb.sixdemon.network.Url;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.index.live.LivePlayActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends BaseFragment {


    /**
     * Holds the one list view this instance uses for whichever result type it shows.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Each typeN adapter renders the matching typeN list; initData creates only the pair for the
     * current type, so the other adapter and list fields stay null.
     */
    private CommonAdapter<SearchResultBean.SearchCourseResultBean> type1Adapter;
    private List<SearchResultBean.SearchCourseResultBean> type1List;

    private CommonAdapter<SearchResultBean.SearchLiveResultBean> type2Adapter;
    private List<SearchResultBean.SearchLiveResultBean> type2List;


    private CommonAdapter<SearchResultBean.SearchRewardResultBean> type3Adapter;
    private List<SearchResultBean.SearchRewardResultBean> type3List;

    /**
     * 1 means courses, 2 live sessions, 3 rewards, read from the "type" argument; refreshData
     * treats any value other than 1 or 2 as rewards.
     */
    private int type;


    public SearchListFragment() {
    }


    //刷新数据
    public void refreshData(SearchResultBean resultBean) {

        // Each branch refills the list in place and then notifies; if the adapter for this type
        // has not been built yet, the refresh is ignored, and a null section in resultBean just
        // leaves the list empty.
        if (type == 1) {
            if (type1Adapter != null) {
                type1List.clear();
                if (resultBean.getSearchCourseResult() != null)
                    type1List.addAll(resultBean.getSearchCourseResult());
                type1Adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        } else if (type == 2) {
            if (type2Adapter != null) {
                type2List.clear();
                if (resultBean.getSearchLiveResult() != null)
                    type2List.addAll(resultBean.getSearchLiveResult());
                // Live results use a two-column grid only when there are items, and a
                // single-column list when empty; e.g. refreshing from 4 items to 0 swaps the grid
                // for a LinearLayoutManager, going from 0 to 4 swaps it back, and an unchanged
                // state keeps the current manager.
                boolean isGrid = rvList.getLayoutManager() instanceof GridLayoutManager;
                if (type2List.size() == 0 && isGrid) {
                    rvList.setLayoutManager(new LinearLayoutManager(getContext()));
                } else if (type2List.size() != 0 && !isGrid) {
                    rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
                }
                type2Adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        } else {
            // Any type other than 1 or 2 lands here, including the default 0 before initData has
            // run, when type3Adapter is still null.
            if (type3Adapter != null) {
                type3List.clear();
                if (resultBean.getSearchRewardResult() != null)
                    type3List.addAll(resultBean.getSearchRewardResult());
                type3Adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        }

    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initData() {

        // The creator must put "type" and the list for that type (searchCourseResult,
        // searchLiveResult or searchRewardResult) in the arguments; a type outside 1 to 3 leaves
        // rvList with no layout manager or adapter.
        type = getArguments().getInt("type");
        Log.e("ok", "initData type = " + type);

        if (type == 1) {

            List<SearchResultBean.SearchCourseResultBean> searchCourseResult = getArguments().getParcelableArrayList("searchCourseResult");
            Log.e("ok", "initData searchCourseResult = " + searchCourseResult.size());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rvList.setLayoutManager(linearLayoutManager);

            type1List = new ArrayList<>();
            type1List.clear();
            type1List.addAll(searchCourseResult);
            // The course adapter is built at most once per instance, while the live and reward
            // adapters below are created anew on every initData call.
            if (type1Adapter == null) {
                type1Adapter = new CommonAdapter<SearchResultBean.SearchCourseResultBean>(getContext(), R.layout.item_index_all_class, type1List) {
                    @Override
                    protected void convert(final ViewHolder holder, SearchResultBean.SearchCourseResultBean bean, int position) {

                        ImageView imageView = (ImageView) holder.getView(R.id.ivPlayCount);

                        // courseType drives both the type badge and the count icon: types 1 and 2
                        // share the sy_bofang drawable, and every other type uses yueduliang.
                        int courseType = bean.getCourseType();
                        //2音频 1视频 其他图文
                        if (courseType == 2) {
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_yinpin);
                            imageView.setImageResource(R.drawable.sy_bofang);

                        } else if (courseType == 1) {
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_shipin);
                            imageView.setImageResource(R.drawable.sy_bofang);

                        } else {
                            holder.setImageResource(R.id.ivType, R.mipmap.sy_tuwen);
                            imageView.setImageResource(R.drawable.yueduliang);
                        }

                        holder.setText(R.id.tvName, bean.getCourseName());
                        holder.setText(R.id.tvDesc, bean.getCourseSlogan());
                        holder.setText(R.id.tvPlayCount, bean.getCoursePalyNum() + "");

                        RoundImageView roundImageView = (RoundImageView) holder.getView(R.id.ivCover);
                        String courseImg = bean.getCourseImg();
                        // A cover path without an "http" prefix is treated as server-relative,
                        // e.g. "upload/a.jpg" loads Url.baseUrl + "upload/a.jpg"; full URLs are
                        // used as they are.
                        if (courseImg.startsWith("http")) {
                            ImageUtil.setImage(getActivity(), courseImg, roundImageView);
                        } else {
                            ImageUtil.setImage(getActivity(), Url.baseUrl + courseImg, roundImageView);
                        }
                    }
                };
                type1Adapter.setEmptyLayoutId(R.layout.layout_empty);
            }
            rvList.setAdapter(type1Adapter);
            type1Adapter.notifyDataSetChangedByMultiItemTypeAdapter();

            // The click position indexes type1List directly, so it must follow the adapter's item
            // order; the course id found there opens CourseDetailActivity.
            type1Adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    SearchResultBean.SearchCourseResultBean dataBean = type1List.get(position);
                    int courseId = dataBean.getCourseId();

                    CourseDetailActivity.launch(getActivity(), courseId);

                    //2音频 1视频
                    if (dataBean.getCourseType() == 2 || position != 1) {

                    }
                }
            });
        } else if (type == 2) {


            List<SearchResultBean.SearchLiveResultBean> searchLiveResult = getArguments().getParcelableArrayList("searchLiveResult");
            Log.e("ok", "initData searchLiveResult = " + searchLiveResult.size());

            type2List = new ArrayList<>();
            type2List.clear();
            type2List.addAll(searchLiveResult);
            // Live results get a transparent list background; the reward branch sets white
            // instead.
            rvList.setBackgroundColor(Color.TRANSPARENT);

            // The starting layout follows the same rule as refreshData: an empty result list gets
            // a single-column LinearLayoutManager, otherwise a two-column grid.
            if (type2List.size() == 0) {
                rvList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                rvList.setLayoutManager(gridLayoutManager);
            }

            type2Adapter = new CommonAdapter<SearchResultBean.SearchLiveResultBean>(getContext(), R.layout.item_live, type2List) {
                @Override
                protected void convert(ViewHolder holder, SearchResultBean.SearchLiveResultBean s, int position) {
                    // Covers load through the holder's Glide helper with img_defaultimg passed as
                    // the default; unlike course and reward images, no Url.baseUrl prefix is
                    // added.
                    holder.setImageViewByGlide(R.id.ivCover, s.getCover(), R.drawable.img_defaultimg);
                    holder.setText(R.id.tvName, s.getTeacher());
                    holder.setText(R.id.tvCount, s.getWatchNum() + "");
                    holder.setText(R.id.tvTitle, s.getTheme());
                }
            };
            rvList.setAdapter(type2Adapter);
            type2Adapter.setEmptyLayoutId(R.layout.layout_empty);

            type2Adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the live player with the live id and the cover of the tapped row.
                    LivePlayActivity.launch(getActivity(), type2List.get(position).getLiveId(), type2List.get(position).getCover());
                }
            });
            type2Adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        } else if (type == 3) {

            List<SearchResultBean.SearchRewardResultBean> searchRewardResult = getArguments().getParcelableArrayList("searchRewardResult");
            Log.e("ok", "initData searchRewardResult = " + searchRewardResult.size());

            // The cast to LinearLayout.LayoutParams requires rvList's parent to be a LinearLayout;
            // the reward list sets all four margins to zero.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvList.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            rvList.setLayoutParams(layoutParams);
            rvList.setBackgroundColor(Color.WHITE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rvList.setLayoutManager(linearLayoutManager);

            type3List = new ArrayList<>();
            type3List.clear();
            type3List.addAll(searchRewardResult);

            type3Adapter = new CommonAdapter<SearchResultBean.SearchRewardResultBean>(getContext(), R.layout.item_search_reward, type3List) {
                @Override
                protected void convert(ViewHolder holder, SearchResultBean.SearchRewardResultBean bean, int position) {

                    holder.setText(R.id.tv_reward_title, bean.getTitle());
                    // Money is joined with "" so that it reaches setText as a String.
                    holder.setText(R.id.tv_reward_money, bean.getMoney() + "");
                    holder.setText(R.id.tv_reward_name, bean.getNikeName());
                    holder.setText(R.id.tv_reward_content, bean.getContent());
                    holder.setText(R.id.tv_reward_time, bean.getCreateTime());

                    RoundImageView roundImageView = (RoundImageView) holder.getView(R.id.iv_reward);
                    String portrait = bean.getPortrait();
                    // Avatar paths follow the same rule as course covers: a leading "http" means a
                    // full URL, and anything else gets Url.baseUrl prepended.
                    if (portrait.startsWith("http")) {
                        ImageUtil.setImage(getActivity(), portrait, roundImageView);
                    } else {
                        ImageUtil.setImage(getActivity(), Url.baseUrl + portrait, roundImageView);
                    }


                }
            };
            type3Adapter.setEmptyLayoutId(R.layout.layout_empty);
            rvList.setAdapter(type3Adapter);
            type3Adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
    }


}
