/*
 * Shows a paged list of the user's listened courses in one of three modes chosen by the "type"
 * argument, where each mode maps to its own list endpoint and its own row swipe-menu setup.
 * initData reads the mode, builds the adapter over the shared list, wires pull-to-refresh and
 * load-more to loadData, and starts the first request. loadData shares the page counter with both
 * listeners: page 1 replaces the list and later pages append to it. The row menu actions call a
 * delete endpoint, the first one after a confirmation dialog, and on success they trigger an
 * automatic refresh that reloads from page 1.
 */
package com.eb.sixdemon.view.mylisten;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.MyListenBean;
import com.eb.sixdemon.bean.WithDrawBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.widget.SwipeMenuView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MyListenListFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing data for the adapter; loadData changes it in place and only notifies the adapter, so
     * this same instance must be kept after initRecyclerView hands it over.
     */
    List<MyListenBean> list;
    CommonAdapter<MyListenBean> adapter;
    /**
     * One of "观看记录", "我的课程" or "收藏"; any other value turns every switch below into a no-op, so
     * nothing loads and rows get no mode-specific setup.
     */
    private String type;
    /**
     * 1-based page sent with each list request; onRefresh resets it to 1, onLoadMore raises it
     * before requesting, and a failed request above page 1 rolls it back.
     */
    private int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mylisten_list;
    }

    /**
     * Stores the given title under "type", which initData reads back, so the mode switches only
     * work for fragments created through this method.
     */
    public static MyListenListFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("type", title); //传递参数
        MyListenListFragment fragment = new MyListenListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // The arguments come from newInstance; a switch on a null type below would throw
        // NullPointerException.
        type = getArguments().getString("type");
        Logger.e("type>>>>" + type);
        // The list has to exist before initRecyclerView runs, because that method hands it to the
        // adapter.
        list = new ArrayList<>();
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request, and the error handler undoes it if the
                // request fails: if page 3 fails, it drops back to 2, so the next load-more asks
                // for page 3 again.
                page++;
                switch (type) {
                    case "观看记录":
                        loadData("/app/myListen/listCourse");
                        break;
                    case "我的课程":
                        loadData("/app/myListen/listMyCourse");
                        break;
                    case "收藏":
                        loadData("/app/myListen/listMyCollection");
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadData clear the old rows before adding the first page,
                // rather than appending to them.
                page = 1;
                switch (type) {
                    case "观看记录":
                        loadData("/app/myListen/listCourse");
                        break;
                    case "我的课程":
                        loadData("/app/myListen/listMyCourse");
                        break;
                    case "收藏":
                        loadData("/app/myListen/listMyCollection");
                        break;
                }
            }
        });
        // Lets the content be dragged past its top and bottom edges.
        smartRefreshLayout.setEnableOverScrollDrag(true);

        // Initial load of page 1, using the same mode-to-endpoint mapping as the two listeners
        // above.
        switch (type) {
            case "观看记录":
                loadData("/app/myListen/listCourse");
                break;
            case "我的课程":
                loadData("/app/myListen/listMyCourse");
                break;
            case "收藏":
                loadData("/app/myListen/listMyCollection");
                break;
        }
    }

    private void loadData(String url) {
        showProgressDialog();
        // Sends the user token as Authorization, plus paging parameters built from a page size of
        // 10, the current page and the user id. The result is parsed as a list of MyListenBean and
        // delivered on the main thread, bound to this fragment's lifecycle.
        RxHttp.get(url)
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.limitPage(10, page, UserUtil.getInstanse().getUserId()))
                .asDataParserList(MyListenBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<MyListenBean>>() {
                    @Override
                    public void accept(List<MyListenBean> beanList) throws Exception {
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        dismissProgressDialog();
                        // Page 1 means an initial load or a refresh, so the old rows are replaced;
                        // any later page is appended, so page 2 with 10 rows grows a 10-row list
                        // to 20.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beanList);
                        // A full redraw also re-runs the first-row and last-row background choice
                        // in convert, since the last position changes as pages are appended.
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        dismissProgressDialog();
                        // Only pages above 1 are rolled back, so a failed refresh stays at page 1
                        // instead of dropping to 0.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void initRecyclerView() {
        // With nested scrolling off, the list does not dispatch its scroll events to
        // nested-scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // convert binds each row from the bean at its position and reads type to set up that row's
        // swipe menu.
        adapter = new CommonAdapter<MyListenBean>(getActivity().getApplicationContext(),
                R.layout.item_mylisten, list) {
            @Override
            protected void convert(ViewHolder holder, MyListenBean bean, int position) {
                SwipeMenuView rootView = (SwipeMenuView) holder.getView(R.id.root);
                ConstraintLayout clRoot = (ConstraintLayout) holder.getView(R.id.clRoot);
                clRoot.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Looks up the course id by the position captured when the row was bound
                        // and parses it as an integer; a non-numeric id throws
                        // NumberFormatException.
                        CourseDetailActivity.launch(getActivity(), Integer.valueOf(list.get(position).getCourseId()));
                    }
                });
                // The ivMenu click handler below dispatches on the menu label set here, so these
                // strings and the ones in that switch must stay in step.
                switch (type) {
                    case "观看记录":
                        holder.setImageResource(R.id.ivMenu, R.mipmap.wt_shanchu);
                        holder.setText(R.id.tvMenu, "删除");
                        holder.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ivMore).setVisibility(View.VISIBLE);
                        break;
                    case "我的课程":
                        // Swiping is turned off only in this mode; since type is fixed for each
                        // fragment, recycled rows never need it turned back on.
                        rootView.setSwipeEnable(false);
                        holder.getView(R.id.ll_right).setVisibility(View.GONE);
                        holder.getView(R.id.ivMore).setVisibility(View.GONE);
                        break;
                    case "收藏":
                        holder.setImageResource(R.id.ivMenu, R.mipmap.wt_qxsc);
                        holder.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ivMore).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tvMenu, "取消收藏");
                        break;
                }
                holder.getView(R.id.ivMenu).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        TextView textType = (TextView) holder.getView(R.id.tvMenu);
                        // Dispatches on the label on screen: "删除" deletes the view record by its
                        // record id after a confirmation, "取消收藏" removes the collection entry by
                        // its course-user id at once, and any other text does nothing.
                        switch (textType.getText().toString()) {
                            case "删除":
                                delCourse(bean.getViewRecordId());
                                break;
                            case "取消收藏":
                                cancelCourse(bean.getCourseUserId());
                                break;
                        }
                    }
                });
                // Rounds the card corners: the first row gets bg_top10_white, the last gets
                // bg_bottom10_white, and the rest get bg_white. With a single row, position 0
                // matches first, so only the top drawable is used.
                if (position == 0) {
                    clRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top10_white));
                } else if (position == list.size() - 1) {
                    clRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom10_white));
                } else {
                    clRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
                }
                // A courseType of 2 shows sy_yinpin, 1 shows sy_shipin, and any other value falls
                // back to sy_tuwen.
                if (bean.getCourseType() == 2) {
                    holder.setImageResource(R.id.ivType, R.mipmap.sy_yinpin);
                } else {
                    if (bean.getCourseType() == 1) {
                        holder.setImageResource(R.id.ivType, R.mipmap.sy_shipin);
                    } else {
                        holder.setImageResource(R.id.ivType, R.mipmap.sy_tuwen);
                    }
                }
                RoundImageView roundImageView = (RoundImageView) holder.getView(R.id.ivCover);
                ImageUtil.setImage(getActivity(), bean.getCourseImg(), roundImageView);
                // The label falls back to 00:00 when there is no record time; the line after it
                // hides this view for every row.
                if (TextUtils.isEmpty(bean.getRecordTime())) {
                    holder.setText(R.id.tvPlayTime, "播放到00:00");
                } else {
                    holder.setText(R.id.tvPlayTime, "播放到" + bean.getRecordTime());
                }
                holder.setVisible(R.id.tvPlayTime, false);
                holder.setText(R.id.tvName, bean.getCourseName());
                // The description prefers the chapter name, then the slogan, and the view is
                // hidden when both are empty.
                if (!TextUtils.isEmpty(bean.getCourseChapterName())) {
                    holder.setVisible(R.id.tvDesc, true);
                    holder.setText(R.id.tvDesc, bean.getCourseChapterName());
                } else if (!TextUtils.isEmpty(bean.getCourseSlogan())) {
                    holder.setVisible(R.id.tvDesc, true);
                    holder.setText(R.id.tvDesc, bean.getCourseSlogan());
                } else {
                    holder.setVisible(R.id.tvDesc, false);
                }
                holder.getView(R.id.ivMore).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Opens the same swipe menu from code that a swipe gesture reveals.
                        rootView.smoothExpand();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
    }

    //删除观看记录
    private void delCourse(int courseId) {
        // Only tvDelete goes on to the network call, while close and tvCancel just dismiss the
        // dialog; the parameter carries the row's view-record id, as passed in by the menu click.
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {

            @Override
            public int getLayoutId() {
                return R.layout.dialog_delete_log;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                ImageView iv = (ImageView) conentView.findViewById(R.id.iv);
                // Plays gif_delete_log in the dialog, with its loop count set to 1000 once the
                // resource is ready.
                Glide.with(getActivity()).load(R.drawable.gif_delete_log).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false from both callbacks leaves Glide to handle the result as
                        // usual, so the image is still set into iv.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1000);
                        }
                        return false;
                    }
                }).into(iv);
                conentView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.tvDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog closes before the request starts, so only the progress dialog
                        // is shown while the call runs.
                        dialog.dismiss();
                        deleteToNetWork(courseId);
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    private void deleteToNetWork(int courseId) {
        // The endpoint's raw text is parsed here with Gson into WithDrawBean, and a code of 0
        // counts as success.
        showProgressDialog();
        RxHttp.get("/app/myListen/deleteViewRecord")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.deleteViewRecord("" + courseId))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        WithDrawBean withDrawBean = gson.fromJson(s, WithDrawBean.class);
                        if (withDrawBean.getCode() == 0) {
                            // autoRefresh fires onRefresh, which resets page to 1 and reloads the
                            // list without the removed entry.
                            smartRefreshLayout.autoRefresh();
                        } else {
                            showErrorToast(withDrawBean.getMsg());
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

    //取消收藏
    private void cancelCourse(String courseId) {
        // Unlike deleting a view record, removing a collection entry runs at once with no
        // confirmation dialog; the argument is the row's course-user id.
        showProgressDialog();
        RxHttp.get("/app/myListen/deleteMyCollection")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.deleteMyCollection("" + courseId))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        WithDrawBean withDrawBean = gson.fromJson(s, WithDrawBean.class);
                        if (withDrawBean.getCode() == 0) {
                            // On success, the list is reloaded from page 1 through the refresh
                            // listener.
                            smartRefreshLayout.autoRefresh();
                        } else {
                            showErrorToast(withDrawBean.getMsg());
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

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        //通知刷新
        if (TextUtils.equals("collect_list", messageEvent.getMessage())) {
            // The ViewBinder's unbind sets this field to null, so an event that arrives after the
            // view is gone is ignored instead of throwing.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }
}
