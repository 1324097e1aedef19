/*
 * Shows the purchase screen for one course and works out how much of the user's bonus offsets the
 * price. It then either pays the full amount from bonus or passes the remaining amount to a
 * cashier screen. launch packs the course data into the intent, and initData reads it back, fills
 * the views and starts the bonus request. getMoney stores the payable amount in totalPrice.
 * onViewClicked reads totalPrice to choose between getPrePay and PaymentCashierActivity, and it
 * only does so once the agreement check is on.
 */
package com.eb.sixdemon.view.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.DeductionBonusBean;
import com.eb.sixdemon.bean.PrePayBean;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.view.personal.activity.myvip.OpenVipActivity;
import com.eb.sixdemon.view.rule.RuleActivity;

import org.greenrobot.eventbus.EventBus;

public class CourseBuyActivity extends BaseActivity {

    @Bind(R.id.llTop)
    LinearLayout llTop;
    @Bind(R.id.ivCover)
    RoundImageView ivCover;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvBonus)
    TextView tvBonus;
    @Bind(R.id.ivCheck)
    ImageView ivCheck;
    @Bind(R.id.llCheck)
    LinearLayout llCheck;
    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.tvBalance)
    TextView tvBalance;
    @Bind(R.id.llBalance)
    LinearLayout llBalance;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.tvBuyText)
    TextView tvBuyText;

    /**
     * Starts false and flips on each llCheck tap; the pay tap is refused while it is false.
     */
    boolean isCheck;

    /**
     * 课程id
     */
    String courseId;
    /**
     * 课程封面
     */
    String convert;
    /**
     * 课程标题
     */
    String courseTitle;
    /**
     * 集数
     */
    String chapter;
    /**
     * 费用
     */
    float price;
    /**
     * 抵扣后实付金额
     */
    float totalPrice = 0;

    /**
     * The keys here must match the ones read in initData, and price goes in as a float extra so it
     * is read back with getFloatExtra.
     */
    public static void launch(Context context, String courseId, String convert, String courseTitle, String chapter, float price) {
        context.startActivity(new Intent(context, CourseBuyActivity.class)
                .putExtra("courseId", courseId)
                .putExtra("convert", convert)
                .putExtra("courseTitle", courseTitle)
                .putExtra("chapter", chapter)
                .putExtra("price", price));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_buy);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "购买";
    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("courseId");
        convert = getIntent().getStringExtra("convert");
        courseTitle = getIntent().getStringExtra("courseTitle");
        chapter = getIntent().getStringExtra("chapter");
        // A missing price extra reads as 0, and the deducted total is then clamped to 0 as well.
        price = getIntent().getFloatExtra("price", 0);

        ImageUtil.setImage(getApplicationContext(), convert, ivCover, R.drawable.img_defaultimg);
        XUtil.setText(tvName, courseTitle);
        XUtil.setText(tvDesc, chapter + "集");
        XUtil.setText(tvPrice, FormatUtil.setDoubleToString(price));

        tvBuyText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RuleActivity.launch(CourseBuyActivity.this, 3);
            }
        });
        // Starts the bonus request, whose result fills tvBonus and tvTotalPrice and sets
        // totalPrice.
        getMoney();
    }

    /**
     * Created lazily by whichever of getMoney or getPrePay runs first, then reused.
     */
    CourseController courseController;

    //计算抵扣奖金
    private void getMoney() {
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.getDeductionBonus(price, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<DeductionBonusBean>() {
            @Override
            public void onSuccess(DeductionBonusBean deductionBonusBean) {
                hideLoadingLayout();
                tvBonus.setText(FormatUtil.setDoubleToString(Float.valueOf(deductionBonusBean.getData().getDeductionBonus())));
                tvBalance.setVisibility(View.GONE);
                // Worked example: a price of 30 with a bonus of 10 gives 20. A bonus of 50 gives
                // -20, which the clamp below turns into 0, so the pay tap takes the full-deduction
                // path.
                totalPrice = price - deductionBonusBean.getData().getDeductionBonus();
                if (totalPrice < 0) {
                    totalPrice = 0;
                }
                // The ￥ prefix set here is stripped again when the pay tap forwards this text to
                // the cashier.
                tvTotalPrice.setText("￥" + FormatUtil.setDoubleToString(Float.valueOf(totalPrice)));
            }

            @Override
            public void onFail(String msg) {
                setLoadingError(msg);
            }
        });
    }

    @OnClick({R.id.llCheck, R.id.llTop, R.id.tvPay})
    public void onViewClicked(View view) {
        // llTop, llCheck and tvPay reach this method through the listeners installed by the view
        // binder.
        switch (view.getId()) {
            case R.id.llCheck:
                isCheck = !isCheck;
                if (isCheck) {
                    ivCheck.setImageResource(R.drawable.dlzc_xz1);
                } else {
                    ivCheck.setImageResource(R.drawable.ljgm_xuanze);
                }
                break;
            case R.id.llTop:
                OpenVipActivity.launch(this);
                break;
            case R.id.tvPay:
                if (isCheck) {
                    // A bonus that covers the whole price, or a zero price, leaves totalPrice at
                    // exactly 0, so the cashier is skipped.
                    if (totalPrice == 0) {
                        //全额抵扣
                        getPrePay();
                    } else {
                        // The amount comes from the displayed text rather than from totalPrice, so
                        // it is in FormatUtil's format. This screen then finishes, so going back
                        // does not return to it.
                        PaymentCashierActivity.launch(this, courseId, courseTitle, tvTotalPrice.getText().toString().replace("￥", ""));
                        finish();
                    }
                } else {
                    showErrorToast("请阅读并接受《购买须知》");
                }
                break;
        }
    }

    //全额抵扣的时候
    private void getPrePay() {
        showProgressDialog();
        if (courseController == null) {
            courseController = new CourseController();
        }
        // On success paySuccess runs; on failure the message is shown and this screen stays open.
        courseController.getPrePay(courseId, 10, UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<PrePayBean>() {
            @Override
            public void onSuccess(PrePayBean prePayBean) {
                dismissProgressDialog();
                paySuccess();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void paySuccess() {
        // Finishes the CourseDetailActivity through AppManager and launches a fresh one for this
        // course; Integer.valueOf throws NumberFormatException if courseId is not a whole number.
        AppManager.getAppManager().finishActivity(CourseDetailActivity.class);
        CourseDetailActivity.launch(CourseBuyActivity.this, Integer.valueOf(courseId));
        // The event post and finish run about 100 ms later on the UI thread through tvPay's
        // handler, after the new detail screen has been started.
        tvPay.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent("show_buy_success"));
                finish();
            }
        }, 100);
    }
}
