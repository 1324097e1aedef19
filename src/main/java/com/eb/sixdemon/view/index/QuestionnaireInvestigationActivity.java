/*
 * Runs a questionnaire as a series of QuestionFragment pages and sends all the answers in one
 * request. initData prepares empty page lists and the answer containers, then asks
 * QuestionController for the questions; setData builds one page per question. Each press of the
 * bottom button adds the current page's answer to answerIds, then either moves to the next page or
 * submits from the last one. A successful submission sets the user's questionnaire flag to 0 and
 * shows a dialog whose dismissal finishes the activity.
 */
package com.eb.sixdemon.view.index;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.QuestionListBean;
import com.eb.sixdemon.controller.QuestionController;
import com.eb.sixdemon.network.onCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷调查
 */
public class QuestionnaireInvestigationActivity extends BaseActivity {

    @Bind(R.id.tvSubmit)
    TextView tvSubmit;
    @Bind(R.id.viewPager)
    XViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    List<Fragment> listFragment;
    List<String> listTitle;
    QuestionController questionController;


    /**
     * 启动当前界面
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        // Opens the questionnaire with no extras; getData fetches the questions each time the
        // screen starts.
        Intent intent = new Intent(context, QuestionnaireInvestigationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_investigation);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "问卷调查";
    }

    @Override
    protected void initData() {
        initViewPager();
        getData();
        // answer and answerIds start empty here; answerIds gains one entry per answered question
        // until submit.
        answer = new JSONObject();
        answerIds = new JSONArray();
        hideLoadingLayout();

    }

    private void initViewPager() {

        listFragment = new ArrayList<>();
        listTitle = new ArrayList<>();

    }

    private void getData() {
        // The controller is created once and kept, because submit reuses it.
        if (questionController == null) {
            questionController = new QuestionController();
        }
        questionController.getQuestion(UserUtil.getInstanse().getToken(), this, new onCallBack<QuestionListBean>() {
            @Override
            public void onSuccess(QuestionListBean result) {
                setData(result);
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
            }
        });
    }

    private void setData(QuestionListBean questionListBean) {

        // Each page gets its 1-based number and its question bean as arguments, which
        // QuestionFragment reads in initData. Titles are the question IDs, one per page in the
        // same order.
        for (int i = 0; i < questionListBean.getData().size(); i++) {

            listTitle.add(questionListBean.getData().get(i).getQuestionId() + "");
            QuestionFragment questionFragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i + 1);
            bundle.putSerializable("questionListBean", questionListBean.getData().get(i));
            questionFragment.setArguments(bundle);
            listFragment.add(questionFragment);
        }

        // With a single question the first page is also the last, so the button starts with the
        // submit label instead of waiting for the check in onViewClicked.
        if (listFragment.size() == 1) {
            tvSubmit.setText("提交");
        }

        Log.e("xing-2-13","listFragment.size =  "+listFragment.size());

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewPager.setAdapter(viewPagerAdapter);
        Log.e("xing-2-13","getChildCount =  "+viewPager.getChildCount());
        viewPager.setScroll(false);
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // A press before the questions have loaded does nothing.
        if (listFragment.isEmpty()) {
            return;
        }
        JSONObject jsonObject = ((QuestionFragment) listFragment.get(viewPager.getCurrentItem())).getAnswer();

        // An unanswered page gives null, so the press is ignored and the user stays on that page.
        if (jsonObject != null) {
            answerIds.put(jsonObject);
            // The label picks the branch, and it holds the submit text only on the last page. With
            // three questions, presses on pages 0 and 1 move to pages 1 and 2. The second press
            // also switches the label, because 2 equals size minus 1. The third press submits with
            // three entries in answerIds.
            if (tvSubmit.getText().toString().contains("提交")) {
                //提交
                submit();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                if (viewPager.getCurrentItem() == listFragment.size() - 1) {
                    tvSubmit.setText("提交");
                }
            }

        }

    }

    /**
     * answer wraps answerIds under the "answerIds" key for the log output; the request itself
     * sends answerIds as a string.
     */
    JSONObject answer;
    JSONArray answerIds;

    private void submit() {
        showProgressDialog();
        try {
            // put replaces the key on every call, so a retry after a failure holds the current
            // array.
            answer.put("answerIds", answerIds);
            Gson gson = new Gson();
            Log.e("okhttp", "json = " + answer.toString());
            Log.e("2020-2-13", "json = " + gson.toJson(answer));
            // Sends the token, the serialized answer array and the user ID. The progress dialog
            // stays up until one of the callbacks dismisses it.
            questionController.submit(UserUtil.getInstanse().getToken(), answerIds.toString(), UserUtil.getInstanse().getUserId(), this, new onCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                    dismissProgressDialog();
                    // The questionnaire flag on the shared user record is set to 0 only after the
                    // server accepts the answers.
                    UserUtil.getInstanse().setIsQuestion(0);
                    showSuccess();
                }

                @Override
                public void onFail(String msg) {
                    // 撤回最后一题的答案，重试时不会重复提交
                    answerIds.remove(answerIds.length() - 1);
                    dismissProgressDialog();
                    showErrorToast(msg);
                }
            });

        } catch (JSONException e) {
            // On a JSON error no request is sent; this branch only closes the progress dialog and
            // shows a toast.
            dismissProgressDialog();
            showErrorToast("网络异常");
            e.printStackTrace();
        }

    }

    private void showSuccess() {

        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_question_submit_success;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {

                ImageView iv = (ImageView) conentView.findViewById(R.id.iv);
                // Loads the success GIF into the dialog's image. Both listener methods return
                // false, so Glide still puts the result into the view itself.
                Glide.with(getApplicationContext())
                        .load(R.drawable.gif_submit_question_success)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The loop count is set only when the loaded resource is an
                                // animated GIF.
                                if (resource instanceof GifDrawable) {
                                    ((GifDrawable) resource).setLoopCount(1000);
                                }
                                return false;
                            }
                        })
                        .into(iv);
                // The close and cancel buttons both just dismiss the dialog.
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
            }

            @Override
            public void onDismiss() {
                // Dismissing the dialog finishes the activity, so after a successful submission
                // the user leaves the questionnaire.
                finish();
            }
        });

    }

}
