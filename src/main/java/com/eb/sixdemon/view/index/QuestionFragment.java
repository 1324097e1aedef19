/*
 * Shows one questionnaire question: its number and text, then its answers as a list the user taps
 * to select. initData reads the question and its 1-based position from the fragment arguments and
 * passes the question to initRecyclerView. That method wraps each answer in an OptionBean carrying
 * a checked flag. Taps change those flags, as single or multiple choice depending on the question
 * type, and redraw the list; getAnswer later reads the same flags to report the chosen answer IDs.
 */
package com.eb.sixdemon.view.index;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.QuestionListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFragment extends BaseFragment {
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Question received through the arguments; getAnswer uses its question ID as the key of the
     * reported answer.
     */
    QuestionListBean.DataBean questionListBean;
    CommonAdapter<OptionBean> adapter;
    /**
     * Backing list shared by the adapter, the click handler and getAnswer. It is set only in
     * initRecyclerView, so getAnswer needs initData to have found arguments first.
     */
    List<OptionBean> list;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            Log.e("xing-2-13","initData ");
            questionListBean = (QuestionListBean.DataBean) getArguments().getSerializable("questionListBean");
            Log.e("xing-2-13","questionListBean = "+questionListBean.toString());
            // The label joins the 1-based position and the question text, so position 2 with text
            // "Q" shows "2.Q".
            tvName.setText(getArguments().getInt("position") + "." + questionListBean.getContent());
            initRecyclerView(questionListBean);
        }
    }

    private void initRecyclerView(final QuestionListBean.DataBean questionListBean) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        list = new ArrayList<>();
        // One OptionBean per answer, in the bean's order and all unchecked at first, so list
        // indices match adapter positions.
        for (int i = 0; i < questionListBean.getList().size(); i++) {
            list.add(new OptionBean(false, questionListBean.getList().get(i)));
        }
        adapter = new CommonAdapter<OptionBean>(getActivity().getApplicationContext(), R.layout.item_questionnaire_investigation, list) {
            @Override
            protected void convert(ViewHolder holder, OptionBean optionBean, int position) {
                // Checked rows get the highlight colour, the highlighted background and a visible
                // check mark; unchecked rows get the plain colour and background.
                if (optionBean.isCheck()) {
                    holder.setTextColor(R.id.tv, Color.parseColor("#F83A20"));
                    holder.setBackgroundDrawable(R.id.llRoot, getResources().getDrawable(R.drawable.bg_r22_f83a20));
                } else {
                    holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                    holder.setBackgroundDrawable(R.id.llRoot, getResources().getDrawable(R.drawable.bg_r22_cc));
                }

                holder.setVisible(R.id.ivCheck, optionBean.isCheck());
                holder.setText(R.id.tv, optionBean.getListBean().getAnswerContent());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Type 1 acts as single choice: every option but the tapped one is cleared, so
                // tapping option 2 after option 0 leaves only option 2 checked. Any other type
                // toggles only the tapped option, which allows several to be checked.
                if (questionListBean.getType() == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(position == i);
                    }
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                } else {
                    list.get(position).setCheck(!list.get(position).isCheck());
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
    }

    public JSONObject getAnswer() {

        JSONObject jsonObject = new JSONObject();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).isCheck()) {
                stringBuilder.append(list.get(i).getListBean().getAnswerId() + ",");
            }
        }

        // With nothing checked the result is null, which the activity treats as unanswered and so
        // does not move on.
        if (stringBuilder.length() == 0) {
            jsonObject = null;
        } else {

            // Drops the trailing comma, so checked answers 5 and 7 give "5,7" and the result
            // {"<questionId>": "5,7"}.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            try {
                jsonObject.put(questionListBean.getQuestionId() + "", stringBuilder.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
        }

        return jsonObject;
    }

    /**
     * Pairs one answer from the server with the local checked state, which drives both the row's
     * look and getAnswer.
     */
    static class OptionBean {
        boolean isCheck;
        QuestionListBean.DataBean.ListBean listBean;

        public OptionBean(boolean isCheck, QuestionListBean.DataBean.ListBean listBean) {
            this.isCheck = isCheck;
            this.listBean = listBean;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public QuestionListBean.DataBean.ListBean getListBean() {
            return listBean;
        }

        public void setListBean(QuestionListBean.DataBean.ListBean listBean) {
            this.listBean = listBean;
        }
    }
}
