/*
 * Shows the current user's invite QR code, a count of invited users and a paged list of them, and
 * offers a share dialog. initData draws the QR code, builds the list and hands paging to the
 * refresh layout. A refresh resets page to 1 and a load-more increments it, and both then call
 * loadData, which replaces or extends the datas list that the adapter renders. The page counter is
 * the only paging state, so failed loads step it back. Tapping a row opens a detail screen for
 * that user, and the right-hand title text opens the rules screen.
 */
package com.eb.sixdemon.view.personal.activity.distribution;

import android.Manifest;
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
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.DistributionBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.QrCodeUtil;
import com.eb.sixdemon.util.ShareUtil;
import com.eb.sixdemon.view.rule.RuleActivity;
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

public class DistributionActivity extends BaseActivity {

    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_num)
    TextView tvNum;

    @Bind(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * This is a 1-based page number sent with each list request. loadData reads it; the refresh
     * listeners and the failure paths in loadData change it.
     */
    private int page = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DistributionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的分销";
    }


    @Override
    protected void initData() {
        hideLoadingLayout();
        setRightText("规则说明");
        // The QR code encodes a registration link carrying the current user id, the same link the
        // share dialog builds.
        QrCodeUtil.createQRcodeImage(this, ivQrCode, "http://share.example/dist/register?toJoin=1&userId="+UserUtil.getInstanse().getUserId());
        // datas must exist before initRvList, because the adapter is built around this same list
        // instance and later loads change it in place.
        datas = new ArrayList<>();
        initRvList();
        // The paging listener moves the page counter before each loadData call, so the request
        // always carries the page being asked for.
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
        // Fires onRefresh, so the first page is fetched with page = 1 without a separate call.
        smartRefreshLayout.autoRefresh();

    }

    private void loadData() {
        // A progress dialog appears for every load, including pulls that already show the refresh
        // indicator, and each callback dismisses it.
        showProgressDialog();
        // Requests ten items per page. The body is taken as a raw String and parsed with Gson
        // below, so the code field can be checked before the list is touched.
        RxHttp.get("/app/account/listMyInvite")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listMyInvite(UserUtil.getInstanse().getToken(),10, page,UserUtil.getInstanse().getUserId()))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String beanList) throws Exception {
                        Logger.json(beanList);
                        dismissProgressDialog();
                        // Both finish calls run whichever gesture started the load, so the
                        // indicator always stops.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        Gson gson = new Gson();
                        DistributionBean distributionBean = gson.fromJson(beanList, DistributionBean.class);
                        int code = distributionBean.getCode();
                        // For any nonzero code the count and the list stay as they were and no
                        // message is shown; the indicators stop and a load-more page is taken back.
                        if (code != 0 && page > 1) {
                            page--;
                        }
                        if (code == 0){
                            tvNum.setText("累计邀请人数："+distributionBean.getCount()+"人");
                            // Page 1 replaces the list and later pages append. For example, a
                            // refresh after viewing three pages clears up to thirty rows before
                            // adding the new first ten.
                            if (page == 1) {
                                datas.clear();
                            }
                            datas.addAll(distributionBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // Stepping back keeps retries in order: a load-more from page 2 to 3 that
                        // fails returns page to 2, so the next pull asks for 3 again. A failed
                        // refresh stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * The adapter and datas are shared across the class. Rows are drawn from datas, so adding to
     * it needs notifyDataSetChanged to show.
     */
    private CommonAdapter<DistributionBean.DataBean> adapter;
    private List<DistributionBean.DataBean> datas;

    private void initRvList() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<DistributionBean.DataBean>(this, R.layout.item_distribution, datas) {
            @Override
            protected void convert(ViewHolder holder, DistributionBean.DataBean bean, int position) {
                RoundImageView roundImageView = holder.getView(R.id.iv_head);
                ImageUtil.setImage(DistributionActivity.this,bean.getPortrait(),roundImageView);
                holder.setText(R.id.tv_name,bean.getNikeName());
                holder.setText(R.id.tv_money, FormatUtil.setDoubleToString(bean.getInviteMoney()));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes datas directly, which matches the list the adapter renders.
                // The user id is passed as a string.
                XpenseOrDistributionDetailActivity.launch(DistributionActivity.this,
                        1,
                        datas.get(position).getUserId()+"");
            }
        });
        rvList.setAdapter(adapter);
    }

    /**
     * Opens a dialog with a QR code for the registration link and three actions: save, and two
     * share targets. Each action's completion closes the dialog and shows a success toast, while
     * its error and cancel callbacks do nothing.
     */
    private void showShareDialog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_register;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                // The link, a title built from the user's nickname and the fixed content text are
                // shared by the actions below.
                String url = "http://share.example/dist/register?toJoin=1&userId="+UserUtil.getInstanse().getUserId();
                String shareTitle = UserUtil.getInstanse().getHX_nick()+"邀请您下载注册";
                String shareContent = "师父APP，行走的智囊团！";
                ImageView ivCode = conentView.findViewById(R.id.ivCode);
                QrCodeUtil.createQRcodeImage(DistributionActivity.this, ivCode, url);
                // clContent is the region passed to ShareUtil.saveImg when saving.
                ConstraintLayout clContent = conentView.findViewById(R.id.clContent);
                conentView.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {//保存
                        // RxPermissions emits true only when both storage permissions are granted.
                        // Otherwise the tap does nothing.
                        new RxPermissions(DistributionActivity.this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(b -> {
                                    if (b){
                                        ShareUtil.saveImg(DistributionActivity.this, clContent, new ShareUtil.onShareCallBack() {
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
                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {//朋友
                        // The fifth argument selects the share target: 2 for the llWeChat row
                        // here, and 1 for llMoments below.
                        ShareUtil.share(url, "", shareTitle, shareContent, 2, new ShareUtil.onShareCallBack() {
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
                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {//朋友圈
                        ShareUtil.share(url, "", shareTitle, shareContent, 1, new ShareUtil.onShareCallBack() {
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

    @OnClick({R.id.tv_right, R.id.tv_share})
    public void onViewClicked(View view) {
        // When ClickUtil.isDoubleClick reports true, the click is ignored on top of the binder's
        // own debouncing.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // Both bound ids share this handler, and any other id falls through with no action.
        switch (view.getId()) {
            case R.id.tv_right:
                RuleActivity.launch(this,7);//规则说明
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }
}
