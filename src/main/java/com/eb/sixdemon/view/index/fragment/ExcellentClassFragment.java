/*
 * Displays a paged, pull-to-refresh list of courses for one category, whose id and name arrive in
 * the fragment arguments. initData creates the backing list, sets up the adapter and list view,
 * and attaches refresh and load-more handlers. It then shows a progress dialog and loads page one.
 * loadData requests a page over RxHttp and either clears or appends to listAllClass before
 * notifying the adapter. Tapping a row opens that course's detail screen.
 */
package com.eb.sixdemon.view.index.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.CourseListBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.network.Url;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ExcellentClassFragment extends BaseFragment {


    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;



    /**
     * Shared between loadData, which fills it, and the adapter and click listener, which read it
     * by position.
     */
    private List<CourseListBean.DataBean> listAllClass;
    private CommonAdapter<CourseListBean.DataBean> adapterAllClass;
    @Bind(R.id.rlv)
    RecyclerView rlv;

    /**
     * One-based page sent with each request; load-more bumps it first and a failed request
     * restores it.
     */
    private int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_excellent_class;
    }

    @Override
    protected void initData() {
        //courseClassifyId - 分类id
        //courseClassifyName - 分类名称
        String courseClassifyName = getArguments().getString("courseClassifyName");
        String courseClassifyId = getArguments().getString("courseClassifyId");
        Logger.e("ExcellentClassFragment>>" + courseClassifyId + ">>>>" + courseClassifyName);

        // The list must exist before initAllClass runs, since the adapter is constructed around
        // this same list instance.
        listAllClass = new ArrayList<>();
        initAllClass();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData(courseClassifyId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData(courseClassifyId);
            }
        });
        // The progress dialog is shown only for this first load, but both loadData callbacks
        // dismiss it on every request.
        showProgressDialog();
        loadData(courseClassifyId);
    }

    private void loadData(String courseClassifyId) {
        // Requests the category's courses with two empty filter strings, the fixed value "3", a
        // page size of 10 and the current page. The reply is parsed into CourseListBean, and
        // RxLife.asOnMain delivers it on the main thread, tied to this fragment's lifecycle.
        RxHttp.get("/app/homePage/course/listCourse")
                .add(RequestParamUtils.homeListCourse(courseClassifyId, "", "", "3", 10, page))
                .asObject(CourseListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<CourseListBean>() {
                    @Override
                    public void accept(CourseListBean s) throws Exception {

                        // Page 1 comes from the first load or a refresh and replaces the rows;
                        // later pages append.
                        if (page == 1) {
                            listAllClass.clear();
                        }
                        listAllClass.addAll(s.getData());

                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        // The adapter is created in initAllClass before any request, so this check
                        // passes once setup has run.
                        if (adapterAllClass != null) {
                            adapterAllClass.notifyDataSetChanged();
                        }


                    }
                },new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failed load-more rolls the page back so the next attempt asks for the
                        // same page; a failed first page stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void initAllClass() {

        if (adapterAllClass == null) {
            adapterAllClass = new CommonAdapter<CourseListBean.DataBean>(getActivity(), R.layout.item_index_all_class, listAllClass) {
                @Override
                protected void convert(ViewHolder holder, CourseListBean.DataBean bean, int position) {
                    ImageView imageView = holder.getView(R.id.ivPlayCount);
                    // These are the same badge rules as the course list: type 2 and type 1 get
                    // their own badge with the play icon, and anything else gets the third badge
                    // with the read-count icon.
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
                    holder.setText(R.id.tvPlayCount, bean.getCoursePalyNum() + "");
                    RoundImageView roundImageView = holder.getView(R.id.ivCover);
                    // Full URLs starting with http are used unchanged; relative paths get
                    // Url.baseUrl in front.
                    ImageUtil.setImage(getActivity(), bean.getCourseImg().
                                    startsWith("http") ? bean.getCourseImg() : (Url.baseUrl + bean.getCourseImg()),
                            roundImageView);


                }
            };
        }else {
            adapterAllClass.notifyDataSetChanged();
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_line));
        rlv.addItemDecoration(dividerItemDecoration);
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));



        rlv.setAdapter(adapterAllClass);
        adapterAllClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The clicked position indexes listAllClass directly, and that item's course id
                // goes to CourseDetailActivity.
                CourseDetailActivity.launch(getActivity(), Integer.valueOf(listAllClass.get(position).getCourseId()));

            }
        });
    }


}
