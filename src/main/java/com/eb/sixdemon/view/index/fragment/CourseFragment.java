/*
 * Shows a paged, pull-to-refresh list of courses for the id passed in the fragment arguments.
 * initData builds the list and adapter, then requests page one through CourseController. A refresh
 * resets the page to 1 and load-more advances it. Each response goes to setData, which replaces or
 * appends to the shared list behind the adapter and decides whether more pages remain. Null
 * entries render as a loading row, and tapping a non-null course opens its detail screen.
 */
package com.eb.sixdemon.view.index.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.ClassListBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.Url;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerViewAllClass;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter and its backing list are shared by setData and the click listener, and click
     * positions index straight into listAllClass.
     */
    MultiItemTypeAdapter<ClassListBean.DataBean> adapterAllClass;
    List<ClassListBean.DataBean> listAllClass;
    CourseController courseController;
    /**
     * One-based number of the last requested page; load-more increments it before the request and
     * a failed load-more rolls it back.
     */
    int page = 1;
    int limit = Constant.limit;
    int id;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_experience;
    }

    @Override
    protected void initData() {
        // The list and adapter have to exist before any response reaches setData, so view setup
        // runs before the first request.
        initRecyclerView();
        // Without arguments no request is made and no refresh listener is attached, so the list
        // stays empty.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            getCourseList();
            smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    page++;
                    getCourseList();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page = 1;
                    getCourseList();
                }
            });
        }
    }

    private void getCourseList() {
        if (courseController == null) {
            courseController = new CourseController();
        }
        // Both callbacks stop the refresh and load-more indicators, because either gesture may
        // have started this request.
        courseController.getCourseList(id, page, limit, this, new onCallBack<ClassListBean>() {
            @Override
            public void onSuccess(ClassListBean classListBean) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setData(classListBean.getData());
            }

            @Override
            public void onFail(String msg) {
                // Undoing the increment makes a retried load-more ask for the same page again. For
                // example, a failed load-more after page 2 takes page from 3 back to 2, while page
                // 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                showErrorToast(msg);
            }
        });
    }

    private void setData(List<ClassListBean.DataBean> data) {
        // Page 1 means a first load or a refresh, so old rows are dropped instead of appended to.
        if (page == 1) {
            listAllClass.clear();
        }
        listAllClass.addAll(data);
        adapterAllClass.notifyDataSetChangedByMultiItemTypeAdapter();
        // A short page marks the end. With limit 10, a page of 4 items shows the no-more-data
        // footer, while a full page of 10 re-enables load-more and so undoes an earlier footer
        // after a refresh.
        if (data.size() < limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    private void initRecyclerView() {
        recyclerViewAllClass.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_line));
        recyclerViewAllClass.addItemDecoration(dividerItemDecoration);
        recyclerViewAllClass.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        listAllClass = new ArrayList<>();
        if (adapterAllClass == null) {
            adapterAllClass = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), listAllClass);
            //条目一
            adapterAllClass.addItemViewDelegate(new ItemViewDelegate<ClassListBean.DataBean>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_loading;
                }

                @Override
                public boolean isForViewType(ClassListBean.DataBean item, int position) {
                    return item == null;
                }

                @Override
                public void convert(ViewHolder holder, ClassListBean.DataBean dataBean, int position) {

                }
            });
            //条目二
            adapterAllClass.addItemViewDelegate(new ItemViewDelegate<ClassListBean.DataBean>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_index_all_class;
                }

                @Override
                public boolean isForViewType(ClassListBean.DataBean item, int position) {
                    return item != null;
                }

                @Override
                public void convert(ViewHolder holder, ClassListBean.DataBean bean, int position) {
                    ImageView imageView = holder.getView(R.id.ivPlayCount);
                    // Type 2 and type 1 each get their own type badge with the play-count icon;
                    // any other value gets a third badge and the read-count icon.
                    int courseType = bean.getCourseType();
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
                    // Concatenating with an empty string turns the numeric play count into a
                    // String for setText.
                    holder.setText(R.id.tvPlayCount, bean.getCoursePalyNum() + "");
                    RoundImageView roundImageView = holder.getView(R.id.ivCover);
                    // Image paths that already start with http are used as is; others are treated
                    // as relative and prefixed with Url.baseUrl, so "/img/a.png" becomes
                    // Url.baseUrl + "/img/a.png".
                    ImageUtil.setImage(CourseFragment.this.getActivity(), bean.getCourseImg().
                                    startsWith("http") ? bean.getCourseImg() : (Url.baseUrl + bean.getCourseImg()),
                            roundImageView);
                }
            });

            adapterAllClass.setEmptyLayoutId(R.layout.layout_empty);
        } else {
            adapterAllClass.notifyDataSetChanged();
        }
        recyclerViewAllClass.setAdapter(adapterAllClass);
        adapterAllClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Null loading rows are ignored, so only real courses open CourseDetailActivity
                // with their course id.
                if (listAllClass.get(position) != null) {
                    ClassListBean.DataBean dataBean = listAllClass.get(position);
                    int courseId = dataBean.getCourseId();
                    CourseDetailActivity.launch(getActivity(), courseId);
                    if (dataBean.getCourseType() == 2) {
                    } else {
                        int votes = position == 1 ? 1 : 0;
                    }
                }
            }
        });
    }
}
