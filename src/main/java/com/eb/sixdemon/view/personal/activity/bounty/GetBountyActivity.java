/*
 * Shows the current user's study-reward summary and lets them claim the unclaimed part. initData
 * fetches the summary with the user's token and id, then fills the time, three amount texts and a
 * note. It enables the claim button only when the unclaimed amount is "0"-free. A click posts the
 * claim and, on success, reruns the same fetch so the totals refresh. Both requests show a
 * progress dialog, are tied to the activity's lifecycle and report failures as an error toast.
 */
package com.eb.sixdemon.view.personal.activity.bounty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.GetBountyBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class GetBountyActivity extends BaseActivity {

    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_get_bounty)
    TextView tvGetBounty;
    @Bind(R.id.tvDesc)
    TextView tvDesc;

    /**
     * Takes no extras; everything shown comes from the server.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GetBountyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_bounty);
        // The @Bind fields stay null until this call, and the request callbacks write to them.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的奖励金";
    }


    @Override
    protected void initData() {
        hideLoadingLayout();
        loadData();//刷新数据
    }

    /**
     * RxLife.asOnMain delivers results on the main thread and ends the subscription with the
     * activity, so the callbacks can touch views directly.
     */
    private void loadData() {
        showProgressDialog();
        RxHttp.get("/app/myBonus/getBonusVeiw")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                .asDataParser(GetBountyBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<GetBountyBean>() {
                    @Override
                    public void accept(GetBountyBean getBountyBean) throws Exception {
                        dismissProgressDialog();
                        tvTime.setText(getBountyBean.getStudyTimerCount());
                        tv1.setText(getBountyBean.getStudyBountyMaxMoney());
                        tv2.setText(getBountyBean.getReceived());
                        tv3.setText(getBountyBean.getUnReceived());
                        // The note is assembled from the per-interval minutes and money values
                        // returned with the summary.
                        tvDesc.setText("注：每学习"+getBountyBean.getStudyBountyEachTime()+"分钟可以领取"+getBountyBean.getStudyBountyEachMoney()+"元奖励金");
                        // This is an exact string match. "0" disables the button and dims it to
                        // 0.3 alpha, while any other string, such as "5" or "0.00", enables it at
                        // full alpha. Both branches are needed because the button keeps its
                        // previous state across reloads.
                        if (TextUtils.equals("0", getBountyBean.getUnReceived())){
                            tvGetBounty.setEnabled(false);
                            tvGetBounty.setAlpha(0.3f);
                        }else{
                            tvGetBounty.setEnabled(true);
                            tvGetBounty.setAlpha(1f);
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the claim as a form with the same header and user id. The response body is ignored,
     * and success only triggers loadData, which shows its own progress dialog.
     */
    @OnClick(R.id.tv_get_bounty)
    public void onViewClicked() {
        showProgressDialog();
        RxHttp.postForm("/app/myBonus/getBonus")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        loadData();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }
}
