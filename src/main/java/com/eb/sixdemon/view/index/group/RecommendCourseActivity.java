/*
 * Shows a paged list of recommended courses that supports pull-to-refresh and load-more. initData
 * builds the list and its adapter first, then requests page 1 and registers the refresh listener.
 * Each request goes through getCourseList, whose callbacks end the refresh animations and pass
 * results to setData. setData either replaces the list or appends to it, depending on the shared
 * page counter. Tapping a course row opens its detail screen using the course id.
 */
package com.eb.sixdemon.view.index.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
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

public class RecommendCourseActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerViewAllClass;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    List<ClassListBean.DataBean> listAllClass;
    MultiItemTypeAdapter<ClassListBean.DataBean> adapterAllClass;
    CourseController courseController;


    /**
     * One-based page index that is sent with each request. setData also reads it to decide between
     * clearing the list and appending to it.
     */
    int page = 1;
    /**
     * Page size sent to the server. It is also the threshold setData uses to detect the last page.
     */
    int limit = Constant.limit;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RecommendCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_course);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "推荐课程";
    }

    /**
     * The list and adapter are created before the first request because setData writes into them.
     */
    @Override
    protected void initData() {
        initRecyclerView();
        getCourseList();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request so the call asks for the next page.
                page++;
                getCourseList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes setData clear the old rows instead of appending.
                page = 1;
                getCourseList();
            }
        });
    }


    private void getCourseList() {
        // The controller is created on the first request and reused after that.
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.getRecommendList(page, limit, this, new onCallBack<ClassListBean>() {
            @Override
            public void onSuccess(ClassListBean classListBean) {
                // Both finish calls are made because the same callback serves refresh and
                // load-more, and only one of them is active.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                hideLoadingLayout();
                setData(classListBean.getData());

            }

            @Override
            public void onFail(String msg) {
                // Undoes the increment from onLoadMore so the same page is asked for again. For
                // example, if a load from page 2 to 3 fails, page returns to 2, and the next
                // scroll requests 3 again. A failed refresh stays on 1.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }

    private void setData(List<ClassListBean.DataBean> data) {
        // Page 1 means a first load or a refresh, so existing rows are replaced.
        if (page == 1) {
            listAllClass.clear();
        }
        listAllClass.addAll(data);
        adapterAllClass.notifyDataSetChangedByMultiItemTypeAdapter();
        // A short page marks the end of the data. With a limit of 10, a reply of 7 items shows
        // no-more-data, while a full reply of 10 leaves load-more enabled.
        if (data.size() < limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Clears a no-more-data state left by earlier loads, so a refresh that returns a full
            // page can load more again.
            smartRefreshLayout.setNoMoreData(false);
        }

    }

    private void initRecyclerView() {
        // Scrolling is not passed on to nested-scrolling parents.
        recyclerViewAllClass.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.list_line);
        dividerItemDecoration.setDrawable(drawable);
        recyclerViewAllClass.addItemDecoration(dividerItemDecoration);
        recyclerViewAllClass.setLayoutManager(new LinearLayoutManager(getApplicationContext().getApplicationContext()));
        // The backing list is passed to the adapter when it is created. Later additions through
        // listAllClass therefore show up after a notify.
        listAllClass = new ArrayList<>();
        if (adapterAllClass == null) {
            adapterAllClass = new MultiItemTypeAdapter<>(getApplicationContext().getApplicationContext(), listAllClass);
            adapterAllClass.addItemViewDelegate(new ItemViewDelegate<ClassListBean.DataBean>() {
                // The isForViewType checks in the two delegates are opposites, so each item
                // matches exactly one of them. Null entries get the loading row, and real courses
                // get the course row.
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
                    ImageView iType = holder.getView(R.id.ivPlayCount);
                    // Types 2 and 1 share the sy_bofang count icon but use different type badges.
                    // Any other value falls through to the sy_tuwen badge with the yueduliang
                    // count icon.
                    int courseType = bean.getCourseType();
                    if (courseType == 2) {
                        holder.setImageResource(R.id.ivType, R.mipmap.sy_yinpin);
                        iType.setImageResource(R.drawable.sy_bofang);

                    } else if (courseType == 1) {
                        holder.setImageResource(R.id.ivType, R.mipmap.sy_shipin);
                        iType.setImageResource(R.drawable.sy_bofang);
                    } else {
                        holder.setImageResource(R.id.ivType, R.mipmap.sy_tuwen);
                        iType.setImageResource(R.drawable.yueduliang);
                    }
                    holder.setText(R.id.tvName, bean.getCourseName());
                    holder.setText(R.id.tvDesc, bean.getCourseSlogan());
                    // Appending an empty string turns the count into text for setText.
                    holder.setText(R.id.tvPlayCount, bean.getCoursePalyNum() + "");
                    RoundImageView prvCover = holder.getView(R.id.ivCover);
                    // Image paths that already start with "http" are used as they are. Anything
                    // else is treated as relative to Url.baseUrl, so "/img/a.png" becomes baseUrl
                    // + "/img/a.png".
                    ImageUtil.setImage(getApplicationContext(), bean.getCourseImg().startsWith("http") ? bean.getCourseImg() : Url.baseUrl + bean.getCourseImg(), prvCover);
                }
            });


            // Sets the layout the adapter uses when it has no rows.
            adapterAllClass.setEmptyLayoutId(R.layout.layout_empty);
        } else {
            adapterAllClass.notifyDataSetChanged();
        }
        recyclerViewAllClass.setAdapter(adapterAllClass);
        adapterAllClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Placeholder rows are null, so they are skipped and never open a detail screen.
                if (listAllClass.get(position) != null) {
                    ClassListBean.DataBean dataBean = listAllClass.get(position);
                    // The course id is what CourseDetailActivity.launch receives, despite the
                    // variable's name.
                    int classifyType = dataBean.getCourseId();
                    CourseDetailActivity.launch(RecommendCourseActivity.this, classifyType);
                    if (dataBean.getCourseType() != 2) {
                        if (position == 1) {
                        }
                    }
                }
            }
        });

    }
}
