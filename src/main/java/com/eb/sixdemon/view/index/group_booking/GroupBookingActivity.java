/*
 * Group-buy purchase screen: initData builds a two-column grid backed by the shared datas list,
 * then loadData fetches the offers, shows the first one's amount in tvMoney and lists the rest.
 * Tapping a grid item stores its groupBuyId and makes the buy button fully opaque; the button
 * opens a payment-method sheet whose choice goes to requestPay, which creates an order and starts
 * either the WeChat or the Alipay flow. Both flows end in paySuccess or payFail: Alipay through
 * its callback, WeChat through an event delivered to handlerEventMessage. ebGroupBuyRecordId, set
 * when the order is created, is what paySuccess passes to the success screen.
 */
package com.eb.sixdemon.view.index.group_booking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.ActionSheet;
import com.eb.sixdemon.R;
import com.eb.sixdemon.adapter.SelectVipMoneyAdapter;
import com.eb.sixdemon.bean.GroupBookingBean;
import com.eb.sixdemon.bean.PayBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.view.personal.activity.myvip.MyVipActivity;
import com.eb.sixdemon.wxapi.WXPayUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 拼团页面
 */
public class GroupBookingActivity extends BaseActivity {
    @Bind(R.id.rv_money)
    RecyclerView rvMoney;
    /**
     * This is the same list instance handed to the adapter, so loadData's edits to it are what the
     * grid shows once the adapter is notified.
     */
    private List<GroupBookingBean> datas;
    private SelectVipMoneyAdapter adapter;
    @Bind(R.id.tv_group_booking)
    TextView tvGroupBooking;
    /**
     * Id of the selected offer; it stays null until an item is tapped, which keeps groupBooking
     * from opening the payment sheet.
     */
    private String groupBuyId;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.ll_open_vip)
    RelativeLayout llOpenVip;

    /**
     * 页面启动入口
     *
     * @param context 上下文参数
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GroupBookingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 页面创建并加载布局
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_booking);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * 设置标题文字
     */
    @Override
    protected String setTitleText() {
        return "拼团";
    }

    /**
     * 初始化布局资源
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        datas = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvMoney.setLayoutManager(gridLayoutManager);
        adapter = new SelectVipMoneyAdapter(this, datas);
        // Positions reported here index into datas after loadData removed its first entry, so
        // position 0 is the second offer returned by the server.
        adapter.setOnPositionListener(new SelectVipMoneyAdapter.onPositionListener() {
            @Override
            public void onGetPosition(int position) {
                groupBuyId = datas.get(position).getGroupBuyId();
                adapter.setSelectPosition(position);
                // Full opacity marks the button as usable; the click itself is gated by
                // groupBuyId, not by this alpha.
                tvGroupBooking.setAlpha(1.0f);
            }
        });
        rvMoney.setAdapter(adapter);
        rvMoney.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Odd adapter positions fall in the right column of the two-span grid, so, for
                // example, items 1 and 3 get a 15dp left gap from their neighbour.
                if (position % 2 != 0) {
                    outRect.left = DisplayUtil.dip2px(GroupBookingActivity.this, 15);
                }
            }
        });
        loadData();
    }

    private void loadData(){
        showProgressDialog();
        // The saved user token goes in the Authorization header; the response is parsed as a list
        // of GroupBookingBean and delivered on the main thread, tied to this activity's lifecycle
        // through RxLife.
        RxHttp.get("/app/homePage/groupBuy/listGroupBuy")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .asDataParserList(GroupBookingBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<GroupBookingBean>>() {
                    @Override
                    public void accept(List<GroupBookingBean> data) throws Exception {
                        dismissProgressDialog();
                        datas.clear();
                        datas.addAll(data);
                        // The first offer is shown only as the price in tvMoney and is then
                        // removed, so when three offers are returned the grid lists the other two.
                        tvMoney.setText("￥"+data.get(0).getAmount());
                        datas.remove(0);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The refresh runs in the completion callback, after the success consumer
                        // has rebuilt datas; the error path does not refresh the grid.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick(R.id.tv_group_booking)
    public void groupBooking() {
        if (!TextUtils.isEmpty(groupBuyId)) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("微信支付", "支付宝支付")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Button index 0, the first title, maps to pay type "1" and index 1
                            // maps to "2"; requestPay treats "1" as the WeChat path and any other
                            // value as Alipay.
                            switch (index) {
                                case 0:
                                    requestPay("1");
                                    break;
                                case 1:
                                    requestPay("2");
                                    break;
                            }
                        }
                    }).show();
        }

    }
    /**
     * Record id of the order created by requestPay, read later by paySuccess; it stays 0 until an
     * order has been created.
     */
    int ebGroupBuyRecordId;
    private void requestPay(final String payType) {
        showProgressDialog();
        RxHttp.postForm("/app/homePage/groupBuy/insertBuy")
                .addHeader("Authorization",UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.insertBuy(groupBuyId,payType,UserUtil.getInstanse().getUserId()))
                .asDataParser(PayBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<PayBean>() {
                    @Override
                    public void accept(PayBean data) throws Exception {
                        dismissProgressDialog();
                        // The id is converted before payment starts, so it is ready when a success
                        // result triggers paySuccess.
                        ebGroupBuyRecordId=Integer.valueOf(data.getEbGroupBuyRecordId());
                        if (TextUtils.equals("1", payType)) {
                            startWeChatPay(data);
                        } else {
                            startAliPay(data.getOrderInfo());
                        }
                        ebGroupBuyRecordId=Integer.valueOf(data.getEbGroupBuyRecordId());
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void startWeChatPay(PayBean data) {
        // The timestamp is passed as a string through concatenation; the outcome does not return
        // here but arrives later as a "weChatPay" event in handlerEventMessage.
        WXPayUtil.pay(getApplicationContext(), data.getAppid(), data.getSign(), data.getPartnerid(),
                data.getPrepayid(), data.getNoncestr(), "" + data.getTimestamp());
    }

    /**
     * Created lazily on the first Alipay payment, reused afterwards, and released in onDestroy.
     */
    private AliPayUtil aliPayUtil;

    private void startAliPay(String orderInfo) {
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();
        }
        aliPayUtil.startPay(orderInfo, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFail() {
                payFail();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aliPayUtil != null) aliPayUtil.onDestroy();
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (messageEvent.getMessage().equals("weChatPay")) {
            // The event's position field carries the pay result code: 0 means success and any
            // other value means failure.
            int code = messageEvent.getPosition();
            if (code == 0) {//成功
                paySuccess();
            } else {
                payFail();
            }
        }
    }

    private void payFail() {
        showTipToast("支付失败");
    }

    private void paySuccess() {
        // Broadcasts "pay_success" to other subscribers, then opens the success screen with the
        // record id as text and closes this one.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        GroupBookingSuccessActivity.launch(this,ebGroupBuyRecordId+"");
        finish();
    }

    @OnClick(R.id.ll_open_vip)
    public void onViewClicked() {
        MyVipActivity.launch(this);
    }
}
