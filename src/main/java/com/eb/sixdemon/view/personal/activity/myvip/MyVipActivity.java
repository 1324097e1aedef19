/*
 * Shows the signed-in user's membership page. initData starts loadData, which fills in the name,
 * avatar, HTML content and price. It then switches the screen between a member layout and a
 * non-member layout. onViewClicked sends taps to the order list, the membership purchase screen or
 * group booking. handlerEventMessage reloads the page on a payment-success event so a finished
 * payment shows up, and the view fields stay null until MyVipActivity$$ViewBinder binds them.
 */
package com.eb.sixdemon.view.personal.activity.myvip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.MemberBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.util.WebViewUtils;
import com.eb.sixdemon.view.index.group_booking.GroupBookingActivity;
import com.eb.sixdemon.widget.ScrollWebView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MyVipActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_recording)
    TextView tvRecording;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_img)
    RoundImageView ivImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_user)
    LinearLayout llUser;
    @Bind(R.id.tv_vip_time)
    TextView tvVipTime;
    @Bind(R.id.tv_open)
    TextView tvOpen;
    @Bind(R.id.tv_fight_vip)
    TextView tvFightVip;
    @Bind(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @Bind(R.id.ll_bug_vip)
    LinearLayout llBugVip;
    @Bind(R.id.ll_buy_fight)
    LinearLayout llBuyFight;
    @Bind(R.id.ll_bt)
    LinearLayout llBt;
    @Bind(R.id.webview)
    ScrollWebView webview;

    /**
     * Set by each successful load to the membership result; it starts false and stays false if
     * there is no token or the request fails.
     */
    private boolean isVip = false;
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, MyVipActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_vip);
    }
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        hideLoadingLayout();
        loadData();
    }

    /**
     * This id list must match the six listeners the binder attaches; ids that share a case give
     * two views the same action, e.g. ll_bug_vip and tv_open both open the purchase screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_recording, R.id.ll_bug_vip, R.id.tv_open, R.id.ll_buy_fight, R.id.tv_fight_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_recording:
                VipOrderListActivity.launch(this);
                break;
            case R.id.ll_bug_vip:
            case R.id.tv_open:
                OpenVipActivity.launch(this);
                break;
            case R.id.ll_buy_fight:
            case R.id.tv_fight_vip:
                GroupBookingActivity.launch(this);
                break;
        }
    }

    private void loadData() {
        // Without a token nothing is requested and no dialog is shown, so the views keep whatever
        // the layout declares.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())){
            return;
        }
        // Shown before the request and dismissed in both the success and the error callback below.
        showProgressDialog();
        RxHttp.get("/app/account/getMyMember")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                .asDataParser(MemberBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<MemberBean>() {
                    @Override
                    public void accept(MemberBean memberBean) throws Exception {
                        dismissProgressDialog();
                        tvName.setText(memberBean.getNikeName());
                        ImageUtil.setImage(MyVipActivity.this, memberBean.getPortrait(), ivImg);
                        WebViewUtils.getHtmlStr(memberBean.getContent(), webview);
                        // Puts the amount between a currency sign and a per-year label, e.g.
                        // amount 198 gives "¥198/年 开通会员".
                        tvOpen.setText("¥"+memberBean.getAmount()+"/年 开通会员" );
                        int vip = memberBean.getVip();
                        // Member if flagged as VIP or the stored VIP expiry (in seconds) is still ahead
                        if (vip==1|| (System.currentTimeMillis()/1000)<UserUtil.getInstanse().getVIPTime()) {
                            // Member branch: shows the expiry date, the tag and the two member
                            // sections and hides llBt; the else branch reverses each of these five
                            // views, so both branches must keep setting the same set. A vip value
                            // of 1 wins without the time check.
                            isVip = true;
                            llBugVip.setVisibility(View.VISIBLE);
                            llBuyFight.setVisibility(View.VISIBLE);
                            tvVipTime.setVisibility(View.VISIBLE);
                            String time = memberBean.getMemberEnd();
                            // Keeps only the text before the first space, so a value with a time
                            // part after the date shows just the date; a value without a space is
                            // shown whole.
                            if (time.contains(" ")){
                                String[] timeII = time.split(" ");
                                tvVipTime.setText("会员截止日期："+timeII[0]);
                            }else {
                                tvVipTime.setText("会员截止日期："+time);
                            }
                            ivVipTag.setVisibility(View.VISIBLE);
                            llBt.setVisibility(View.GONE);
                        }
                        else {
                            isVip = false;
                            llBugVip.setVisibility(View.GONE);
                            llBt.setVisibility(View.VISIBLE);
                            ivVipTag.setVisibility(View.GONE);
                            llBuyFight.setVisibility(View.GONE);
                            tvVipTime.setVisibility(View.GONE);
                        }


                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On failure the dialog is closed and the server's message is toasted; the
                        // views keep their earlier content and isVip is not changed.
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // TextUtils.equals accepts a null message and returns false, and any other message leaves
        // the page as it is; a match runs the whole loadData path again, dialog and layout switch
        // included.
        if (TextUtils.equals("pay_success", messageEvent.getMessage())) {
            loadData();
        }
    }
}
