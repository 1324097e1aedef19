/*
 * Shows the user's group-buy records as a paged list with pull-to-refresh and load-more. Each row
 * can be swiped to cancel or delete a record, and tapping a row that is still in progress opens a
 * share dialog. The SmartRefreshLayout listener sets the page number and calls loadData, which
 * appends the results to the list the adapter shares. Cancel and delete post to the server, then
 * call autoRefresh, so the list reloads from page 1. The share dialog draws a QR code for the
 * record's link and can save that view as an image or pass the link to ShareUtil.
 */
package com.eb.sixdemon.view.personal.activity.groupbooking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.MyGroupBookingBean;
import com.eb.sixdemon.bean.NullBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.QrCodeUtil;
import com.eb.sixdemon.util.ShareUtil;
import com.eb.sixdemon.widget.SwipeMenuView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的拼团
 */
public class MyGroupBookingActivity extends BaseActivity {

    /**
     * Both views are filled by ButterKnife.bind in onCreate through the view binder, so they must
     * not be used before that call.
     */
    @Bind(R.id.rv_my_group_booking)
    RecyclerView rvMyGroupBooking;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * The adapter holds this same list object, so loadData changes it in place and then notifies
     * the adapter. It is never replaced.
     */
    private List<MyGroupBookingBean> datas;
    private CommonAdapter<MyGroupBookingBean> adapter;
    /**
     * One-based page of the listing request. It is set to 1 on refresh, raised on load-more, and
     * stepped back when a load-more request fails.
     */
    private int page = 1;

    /**
     * Starts this screen from any Context. It passes no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyGroupBookingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_booking);
        // Binding has to come after setContentView so the ids resolve within the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的拼团";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The list must exist before initRvList, because the adapter is built around this exact
        // reference.
        datas = new ArrayList<>();
        initRvList();
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. loadData reads it, and the error path
                // lowers it again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // autoRefresh fires onRefresh, so the first load runs with page reset to 1.
        srl.autoRefresh();
    }

    /**
     * Fetches one page of records for the current user with the stored token. On success it either
     * replaces the list (page 1) or appends to it, and notifies the adapter. RxLife ties the
     * subscription to this activity and delivers results on the main thread.
     */
    private void loadData() {
        showProgressDialog();
        RxHttp.get("/app/account/listMyGroupBuy")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listMyGroupBuy(10, page, UserUtil.getInstanse().getUserId()))
                .asDataParserList(MyGroupBookingBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<MyGroupBookingBean>>() {
                    @Override
                    public void accept(List<MyGroupBookingBean> beanList) throws Exception {
                        // Both finish calls run because this one callback serves refresh and
                        // load-more alike. Calling the one that is not active is harmless to the
                        // layout.
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        dismissProgressDialog();
                        // Only a first-page result replaces the old rows. Any later page is
                        // appended below them.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(beanList);
                        // The adapter is set in initRvList before the first request, so this guard
                        // only matters if a result could arrive earlier.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failed load-more undoes its increment, so the next attempt asks for
                        // the same page again. For example, page 1 goes to 2, the request fails,
                        // page returns to 1, and the next load-more requests 2 again. A failed
                        // page-1 request leaves page at 1.
                        if (page > 1) {
                            page--;
                        }
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Builds the outer record adapter. Each row also gets its own horizontal member list and its
     * own menu click handler.
     */
    private void initRvList() {
        rvMyGroupBooking.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MyGroupBookingBean>(this, R.layout.itam_group_booking, datas) {
            @Override
            protected void convert(ViewHolder holder, final MyGroupBookingBean bean, int position) {
                SwipeMenuView rootView = holder.getView(R.id.root);
                holder.setText(R.id.tv_group_title, bean.getName());
                holder.setText(R.id.tv_group_time, bean.getCreateTime());
                holder.setText(R.id.tv_group_money, "￥" + bean.getAmount() + "/人");
                // Type 1 is shown as in progress with a cancel menu, type 2 as succeeded with
                // swipe off, and any other value as failed with a delete menu.
                int type = bean.getType();
                if (type == 1) {
                    holder.setText(R.id.tv_state, "拼团中");
                    holder.setText(R.id.tvMenu, "确认取消拼团");
                    rootView.setSwipeEnable(true);
                } else if (type == 2) {
                    holder.setText(R.id.tv_state, "拼团成功");
                    rootView.setSwipeEnable(false);
                } else {
                    holder.setText(R.id.tv_state, "拼团失败");
                    holder.setText(R.id.tvMenu, "删除");
                    rootView.setSwipeEnable(true);
                }

                // The action is chosen from the menu label text set above. The case strings must
                // match those labels exactly, or the tap does nothing.
                holder.getView(R.id.ll_right).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        TextView textType = holder.getView(R.id.tvMenu);
                        switch (textType.getText().toString()) {
                            case "删除":
                                delCourse(bean.getGroupBuyRecordId());
                                break;
                            case "确认取消拼团":
                                cancelCourse(bean.getGroupBuyRecordId());
                                break;
                        }
                    }
                });

                RecyclerView recyclerView = holder.getView(R.id.rv_user_list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyGroupBookingActivity.this);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // If the bean has a member list, that same list object is used and extended.
                // Otherwise a new empty list is used.
                List<MyGroupBookingBean.ListBean> list = new ArrayList<>();
                if (bean.getList() != null) {
                    list = bean.getList();
                }
                // Empty seats are filled with "等待参与" placeholders up to peplerNum. For example,
                // peplerNum 3 with 1 member adds 2 placeholders. The bean's own list grows, so
                // later binds of the same bean see size equal to peplerNum and add none.
                int peplerNum = bean.getPeplerNum();
                int size = list.size();
                if (size < peplerNum) {
                    int cNum = peplerNum - size;
                    for (int i = 0; i < cNum; i++) {
                        MyGroupBookingBean.ListBean listBean = new MyGroupBookingBean.ListBean();
                        listBean.setNikeName("等待参与");
                        list.add(listBean);
                    }
                }
                Logger.e("拼团人数》》》" + list.size());
                if (list != null) {
                    // Placeholder entries have no portrait, so ImageUtil gets a null path and the
                    // default head image is expected to show.
                    CommonAdapter<MyGroupBookingBean.ListBean> userAdapter = new CommonAdapter<MyGroupBookingBean.ListBean>(MyGroupBookingActivity.this, R.layout.item_group_user, list) {
                        @Override
                        protected void convert(ViewHolder holder, MyGroupBookingBean.ListBean bean, int position) {
                            RoundImageView roundImageView = holder.getView(R.id.rv_user_img);
                            ImageUtil.setImage(MyGroupBookingActivity.this, bean.getPortrait(), roundImageView, R.drawable.img_defaulthead);
                            holder.setText(R.id.tv_name, bean.getNikeName());
                        }
                    };

                    recyclerView.setAdapter(userAdapter);

                    // Tapping any member avatar acts like tapping the row. A type 1 record opens
                    // the share dialog for its record id.
                    userAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int userPosition) {
                            // position is the outer row's index captured when the row was bound,
                            // not the member index userPosition.
                            if (datas.get(position).getType() == 1) {
                                int groupBuyId = datas.get(position).getGroupBuyRecordId();
                                showShareDialog(groupBuyId);
                            }
                        }
                    });
                }

            }
        };

        rvMyGroupBooking.setAdapter(adapter);
        // The empty layout is registered on the adapter, and the adapter is refreshed through its
        // multi-item path so the empty state can show before any data arrives.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Only in-progress records (type 1) react to a row tap. Taps on succeeded or failed rows
        // are ignored.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (datas.get(position).getType() == 1) {
                    int groupBuyId = datas.get(position).getGroupBuyRecordId();
                    showShareDialog(groupBuyId);
                }
            }
        });

    }

    /**
     * Posts a cancel request for one record as a form with the user id and token. The raw response
     * is parsed with Gson into NullBean, where code 0 means success.
     */
    private void cancelCourse(int groupBuyRecordId) {
        showProgressDialog();
        RxHttp.postForm("/app/account/cancelMyGroupBuy")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add("groupBuyRecordId", groupBuyRecordId + "")
                .add("userId", UserUtil.getInstanse().getUserId())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        NullBean nullBean = gson.fromJson(s, NullBean.class);
                        // Any other code shows the server's message as an error. Transport
                        // failures go to OnError instead.
                        if (nullBean.getCode() == 0) {
                            showSuccessToast(nullBean.getMsg());
                            if (srl != null) {
                                // autoRefresh goes through onRefresh, which resets page to 1, so
                                // the whole list is reloaded rather than patched locally. The null
                                // check covers the views being unbound before the response
                                // arrives.
                                srl.autoRefresh();
                            }
                        } else {
                            showErrorToast(nullBean.getMsg());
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
     * Deletes one record the same way cancelCourse cancels one, using the same parsing, success
     * code and refresh. Only the endpoint differs.
     */
    private void delCourse(int groupBuyRecordId) {
        showProgressDialog();
        RxHttp.postForm("/app/account/deleteMyGroupBuy")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add("groupBuyRecordId", groupBuyRecordId + "")
                .add("userId", UserUtil.getInstanse().getUserId())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        NullBean nullBean = gson.fromJson(s, NullBean.class);
                        if (nullBean.getCode() == 0) {
                            showSuccessToast(nullBean.getMsg());
                            if (srl != null) {
                                srl.autoRefresh();
                            }
                        } else {
                            showErrorToast(nullBean.getMsg());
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
     * Opens a dialog that shows a QR code for this record's share link. Its buttons close the
     * dialog, save the card as an image, or pass the link to ShareUtil with type code 2 or 1.
     */
    private void showShareDialog(int groupBuyId) {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_register;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                ((TextView) conentView.findViewById(R.id.tvDesc)).setText("多人拼团更优惠");
                String url = "http://share.example/dist/team?groupBuyRecordId=" + groupBuyId;
                ImageView ivCode = conentView.findViewById(R.id.ivCode);
                // The QR code encodes the same url string that the share buttons below send.
                QrCodeUtil.createQRcodeImage(MyGroupBookingActivity.this, ivCode, url);
                // This container is the view that saveImg captures, so the saved image holds what
                // is laid out inside it, including the QR code.
                ConstraintLayout clContent = conentView.findViewById(R.id.clContent);
                conentView.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                //保存图片
                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        RxPermissions rxPermission = new RxPermissions(MyGroupBookingActivity.this);
                        // Both storage permissions are requested on each tap. Saving starts only
                        // if all requested permissions are granted.
                        rxPermission.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(b -> {
                            // If permission is denied nothing happens, and the dialog stays open
                            // with no message.
                            if (b) {
                                ShareUtil.saveImg(MyGroupBookingActivity.this, clContent, new ShareUtil.onShareCallBack() {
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
                //微信好友
                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Passes type code 2 with an empty second argument. Only onComplete
                        // reacts, by closing the dialog and showing a success toast. Errors and
                        // cancels leave the dialog open silently.
                        ShareUtil.share(url, "", "会员拼团", "多人拼团更优惠", 2, new ShareUtil.onShareCallBack() {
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
                //微信朋友圈
                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Same call as the previous button except for type code 1. Completion
                        // handling is identical.
                        ShareUtil.share(url, "", "会员拼团", "多人拼团更优惠", 1, new ShareUtil.onShareCallBack() {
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
}
