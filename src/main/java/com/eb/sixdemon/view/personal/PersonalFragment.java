package com.eb.sixdemon.view.personal;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.AccountInfoBean;
import com.eb.sixdemon.bean.UnreadMessageBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.view.personal.activity.SystemActivity;
import com.eb.sixdemon.view.personal.activity.distribution.DistributionActivity;
import com.eb.sixdemon.view.personal.activity.distribution.XpenseOrDistributionDetailActivity;
import com.eb.sixdemon.view.personal.activity.experience.MyExperienceActivity;
import com.eb.sixdemon.view.personal.activity.groupbooking.MyGroupBookingActivity;
import com.eb.sixdemon.view.personal.activity.income.MyIncomeOrMoneyActivity;
import com.eb.sixdemon.view.personal.activity.info.UserInfoActivity;
import com.eb.sixdemon.view.personal.activity.message.MyMessageActivity;
import com.eb.sixdemon.view.personal.activity.myvip.MyVipActivity;
import com.eb.sixdemon.view.personal.activity.offer.MyOfferActivity;
import com.eb.sixdemon.view.personal.activity.revert.RevertActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * Shows the signed-in user's profile header and menu rows, and reloads it from the server on
 * pull-to-refresh and on certain event messages.
 */
public class PersonalFragment extends BaseFragment {

    @Bind(R.id.ivNotification)
    ImageView ivNotification;
    @Bind(R.id.ivSetting)
    ImageView ivSetting;
    @Bind(R.id.iv_vip_img)
    ImageView ivVipImg;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvLogin)
    TextView tvLogin;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.llPersonalInfo)
    LinearLayout llPersonalInfo;
    @Bind(R.id.clInformation)
    ConstraintLayout clInformation;
    @Bind(R.id.clMyInCome)
    ConstraintLayout clMyInCome;
    @Bind(R.id.viewMyOffer)
    View viewMyOffer;
    @Bind(R.id.clMyOffer)
    ConstraintLayout clMyOffer;
    @Bind(R.id.viewMyExperienceLine)
    View viewMyExperienceLine;
    @Bind(R.id.clMyExperience)
    ConstraintLayout clMyExperience;
    @Bind(R.id.clConsumeLog)
    ConstraintLayout clConsumeLog;
    @Bind(R.id.clMyPin)
    ConstraintLayout clMyPin;
    @Bind(R.id.clMyBonus)
    ConstraintLayout clMyBonus;
    @Bind(R.id.clMyDistribution)
    ConstraintLayout clMyDistribution;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_reward_num)
    TextView tvRewardNum;
    @Bind(R.id.tv_experience_num)
    TextView tvExperienceNum;
    @Bind(R.id.tv_circle)
    TextView tvCircle;
    @Bind(R.id.iv_open_vip)
    ImageView ivOpenVip;
    @Bind(R.id.cl_reply)
    ConstraintLayout clReply;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Sets the header for the current token right away, so a signed-out user sees the login prompt
     * without waiting for a request.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            llPersonalInfo.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        }else {
            llPersonalInfo.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
        // Only pull-down refresh is used here; pull-up loading is switched off, and the refresh
        // handler only re-runs loadData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        loadData();
                    }
                });
        // loadData is asynchronous, so the counter checks below read the text as it stands now,
        // before any response has arrived.
        loadData();
        // A counter whose text is exactly "0" is hidden but keeps its space, so the row layout
        // stays the same.
        String eNum = tvExperienceNum.getText().toString();
        String rNim = tvRewardNum.getText().toString();
        if (TextUtils.equals(eNum, "0")) {
            tvExperienceNum.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.equals(rNim, "0")) {
            tvRewardNum.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Fetches the account info and the unread counts and redraws the header. With no token it
     * sends no request and only hides the loading layout.
     */
    private void loadData() {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            loadingLayout.setVisibility(View.GONE);
        }else {
            showProgressDialog();
            loadMeesageData();

            // The token goes in the Authorization header and the user id is added as a request
            // parameter; both come from UserUtil at the time of the call.
            RxHttp.get("/app/account/getMyInfo")
                    .addHeader("Authorization",UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                    .asDataParser(AccountInfoBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<AccountInfoBean>() {
                        @Override
                        public void accept(AccountInfoBean userInfoBean) throws Exception {
                            // Success and failure both close the progress dialog, end the refresh
                            // animation and hide the loading layout, so none of them stays on
                            // screen.
                            dismissProgressDialog();
                            smartRefreshLayout.finishRefresh();
                            llPersonalInfo.setVisibility(View.VISIBLE);
                            tvLogin.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            // An empty nickname falls back to the phone number for the displayed
                            // name.
                            if (TextUtils.isEmpty(userInfoBean.getNikeName())) {
                                tvName.setText(userInfoBean.getUserPhone());
                            }else {
                                tvName.setText(userInfoBean.getNikeName());
                            }

                            ImageUtil.setImage(getActivity(), userInfoBean.getPortrait(), ivPortrait, R.drawable.img_defaulthead);
                            int vip = userInfoBean.getVip();
                            UserUtil.getInstanse().setVIP(vip);
                            // An empty memberEnd leaves the stored VIP end time as it was, so an
                            // earlier value still counts in the check below.
                            if (!TextUtils.isEmpty(userInfoBean.getMemberEnd())) {
                                UserUtil.getInstanse().setVIPTime(TimeUtil.dateToTimestamp(userInfoBean.getMemberEnd(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            // Shows membership if the vip flag is 1 or the stored end time is
                            // still ahead. The clock is in milliseconds and is divided down to
                            // seconds, e.g. 12_345_678 ms gives 12_345 s, which is compared with
                            // getVIPTime().
                            if (vip == 1 || System.currentTimeMillis() / 1000 < UserUtil.getInstanse().getVIPTime()) {
                                ivVipImg.setVisibility(View.VISIBLE);
                                ivOpenVip.setImageResource(R.drawable.zh_xufeihuiyuan);
                            } else {
                                ivVipImg.setVisibility(View.INVISIBLE);
                                ivOpenVip.setImageResource(R.drawable.zh_kaitonghuiyuan);
                            }
                            // Stores the nickname as returned, even when it is empty and the phone
                            // number was shown instead.
                            UserUtil.getInstanse().setHX_nick(userInfoBean.getNikeName());

                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            smartRefreshLayout.finishRefresh();
                            loadingLayout.setVisibility(View.GONE);
                            showErrorToast(error.getErrorMsg());
                            // Any failure switches the header to the login prompt, even when a
                            // token is still stored.
                            llPersonalInfo.setVisibility(View.GONE);
                            tvLogin.setVisibility(View.VISIBLE);
                        }
                    });
        }

    }

    /**
     * tvLogin is also bound to onViewClicked, which opens the login screen on the same tap.
     */
    @OnClick(R.id.tvLogin)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                break;
            default:
                break;
        }
    }

    /**
     * Every row checks sign-in first. With no token, any of these views opens the login screen
     * instead of its own target.
     */
    @OnClick({R.id.clConsumeLog, R.id.clInformation, R.id.clMyBonus, R.id.clMyDistribution, R.id.clMyExperience, R.id.ivPortrait, R.id.ivSetting, R.id.iv_open_vip,R.id.clMyPin, R.id.clMyInCome, R.id.clMyOffer, R.id.cl_reply, R.id.ivNotification, R.id.tvLogin, R.id.tvName, R.id.llPersonalInfo, R.id.viewMyOffer, R.id.viewMyExperienceLine})
    public void onViewClicked(View view) {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(getActivity(),"登录");
        }else {
            switch (view.getId()) {
                case R.id.ivNotification:
                    MyMessageActivity.launch(getActivity());
                    break;
                case R.id.ivSetting:
                    SystemActivity.launch(getActivity());
                    break;
                case R.id.ivPortrait:
                case R.id.clInformation:
                    UserInfoActivity.launch(getActivity());
                    break;
                // The income row and the bonus row open the same screen and differ only in the
                // value passed: 1 for income and 2 for bonus.
                case R.id.clMyInCome:
                    MyIncomeOrMoneyActivity.launch(getActivity(), 1);
                    break;
                case R.id.clMyOffer:
                    MyOfferActivity.launch(getActivity());
                    break;
                case R.id.clMyExperience:
                    MyExperienceActivity.launch(getActivity());
                    break;
                case R.id.clConsumeLog:
                    XpenseOrDistributionDetailActivity.launch(getActivity(), 2,UserUtil.getInstanse().getUserId());
                    break;
                case R.id.clMyPin:
                    MyGroupBookingActivity.launch(getActivity());
                    break;
                case R.id.clMyBonus:
                    MyIncomeOrMoneyActivity.launch(getActivity(), 2);
                    break;
                case R.id.clMyDistribution:
                    DistributionActivity.launch(getActivity());
                    break;
                case R.id.cl_reply:
                    RevertActivity.launch(getActivity());
                    break;
                case R.id.iv_open_vip:
                    MyVipActivity.launch(getActivity());
                    break;
                // tvLogin, tvName, llPersonalInfo, viewMyOffer and viewMyExperienceLine end up
                // here when signed in, so tapping them then does nothing.
                default:
                    break;
            }
        }

    }

    /**
     * Each check below is a separate if, not an else-if, so one message can only match one of them
     * and the order does not matter.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (TextUtils.equals(messageEvent.getMessage(), "up_info")) {
            loadData();
        }
        if (TextUtils.equals("pay_success",messageEvent.getMessage())) {
            loadData();
        }
        // Redraws the header for the current token before reloading, so a sign-out shows the login
        // prompt even though loadData then sends no request.
        if (TextUtils.equals("up_mine_info",messageEvent.getMessage())){
            if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                llPersonalInfo.setVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.GONE);
            }else {
                llPersonalInfo.setVisibility(View.GONE);
                tvLogin.setVisibility(View.VISIBLE);
            }
            loadData();
        }
        // For this message the unread count arrives in the event's id field.
        if (TextUtils.equals("messageNum",messageEvent.getMessage())) {
            int messNum = messageEvent.getId();
            // Events can arrive after unbind has set the views to null, so the badge is only
            // touched while it is still bound.
            if (tvCircle != null) {
                if (messNum > 0) {
                    tvCircle.setText(messNum + "");
                    tvCircle.setVisibility(View.VISIBLE);
                } else {
                    tvCircle.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Asks for the unread counts and toggles the badge dot. It only changes visibility and never
     * sets the badge text.
     */
    private void loadMeesageData() {
        RxHttp.get("/app/account/getUnreadCount")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                .asDataParser(UnreadMessageBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(
                        new Consumer<UnreadMessageBean>() {
                            @Override
                            public void accept(UnreadMessageBean bean) throws Exception {
                                int sysMsgUnRead = bean.getSysMsgUnRead();
                                int orderMsgUnRead = bean.getOrderMsgUnRead();
                                int questionMsgUnRead = bean.getQuestionMsgUnRead();
                                // The badge shows if the three counts add up to more than zero,
                                // e.g. 2 + 0 + 3 = 5 shows it and 0 + 0 + 0 hides it.
                                int messageNum = sysMsgUnRead + orderMsgUnRead + questionMsgUnRead;
                                if (messageNum > 0) {
                                    tvCircle.setVisibility(View.VISIBLE);
                                } else {
                                    tvCircle.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                );
    }
}
