/*
 * Shows the group-buy record whose id arrives in the launch intent. initData builds the share URL
 * from that id, draws a QR code for it and wires the two share buttons. loadData then fetches the
 * user's group buys and fills the card from the matching record. recordId and url are set once in
 * initData and are read later by the network callback and by share. Through RxLife the request is
 * tied to this activity, and results arrive on the main thread.
 */
package com.eb.sixdemon.view.index.group_booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.MyGroupBookingBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.network.UrlPath;
import com.eb.sixdemon.util.QrCodeUtil;
import com.eb.sixdemon.util.ShareUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 拼团支付成功：显示本次拼团，分享拼团链接邀请好友参团
 */
public class GroupBookingSuccessActivity extends BaseActivity {
    /**
     * Kept as text because it is compared as text against each bean's id.
     */
    private String recordId;
    private String url;

    public static void launch(Context context, String recordId) {
        context.startActivity(new Intent(context, GroupBookingSuccessActivity.class).putExtra("recordId", recordId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_booking_success);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "拼团成功";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        recordId = getIntent().getStringExtra("recordId");
        url = UrlPath.h5_share + recordId;
        // The QR code encodes the same url that share sends, so scanning it and sharing it lead to
        // one page.
        QrCodeUtil.createQRcodeImage(this, (ImageView) findViewById(R.id.iv_code), url);
        findViewById(R.id.tv_share_wechat).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                share(2);
            }
        });
        findViewById(R.id.tv_share_moments).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                share(1);
            }
        });
        loadData();
    }

    //我的拼团里找到本次拼团
    private void loadData() {
        // The dialog is dismissed in both the success callback and the error callback.
        showProgressDialog();
        // A single request is made with the fixed arguments 10 and 1. If its response lacks this
        // record, no card field is filled and the layout's defaults stay.
        RxHttp.get("/app/account/listMyGroupBuy")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listMyGroupBuy(10, 1, UserUtil.getInstanse().getUserId()))
                .asDataParserList(MyGroupBookingBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<MyGroupBookingBean>>() {
                    @Override
                    public void accept(List<MyGroupBookingBean> beans) throws Exception {
                        dismissProgressDialog();
                        for (MyGroupBookingBean bean : beans) {
                            // The bean id is joined with "" so it compares as text: an id of 42
                            // becomes "42" and matches the extra "42".
                            if (TextUtils.equals(bean.getGroupBuyRecordId() + "", recordId)) {
                                // The loop does not stop at a match, so if several beans match,
                                // the last one's values stay on screen.
                                showGroup(bean);
                            }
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
     * Fills the card from one record: its name, the price per person, the state label and the
     * members who have joined.
     */
    private void showGroup(MyGroupBookingBean bean) {
        ((TextView) findViewById(R.id.tv_group_title)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_group_money)).setText("￥" + bean.getAmount() + "/人");
        ((TextView) findViewById(R.id.tv_state)).setText(bean.getType() == 1 ? "拼团中" : bean.getType() == 2 ? "拼团成功" : "拼团失败");
        StringBuilder names = new StringBuilder();
        for (MyGroupBookingBean.ListBean user : bean.getList()) {
            // The separator is added only after the first name, so A, B and C give "A、B、C".
            names.append(names.length() == 0 ? "" : "、").append(user.getNikeName());
        }
        ((TextView) findViewById(R.id.tv_members)).setText("已参团" + bean.getList().size() + "/" + bean.getPeplerNum() + "人：" + names);
    }

    // 1 朋友圈 2 微信好友
    private void share(int type) {
        // Sends url with an empty second argument and the fixed texts 会员拼团 and 多人拼团更优惠. A cancel
        // shows nothing.
        ShareUtil.share(url, "", "会员拼团", "多人拼团更优惠", type, new ShareUtil.onShareCallBack() {
            @Override
            public void onComplete() {
                showSuccessToast("分享成功");
            }

            @Override
            public void onError(String msg) {
                showErrorToast(msg);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
