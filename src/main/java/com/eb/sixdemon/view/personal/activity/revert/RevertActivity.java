/*
 * Shows a list of RevertBean entries that the server returns for the signed-in user. initData
 * builds a single-layout adapter over datas, attaches it and calls loadData. loadData sends an
 * authorized GET with a page size of 10, the page and the user id, then on the main thread merges
 * the result into datas and refreshes the adapter. Each row shows either the liking user or the
 * replying user, depending on isThum.
 */
package com.eb.sixdemon.view.personal.activity.revert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.RevertBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class RevertActivity extends BaseActivity {

    private List<RevertBean> datas;
    private CommonAdapter<RevertBean> adapter;
    private int page = 1;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    @Bind(R.id.rv_revert_list)
    RecyclerView rvRevertList;


    /**
     * Starts this activity from any context; no extras are passed.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RevertActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revert);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "回复我的";
    }


    @Override
    protected void initData() {
        hideLoadingLayout();
        datas = new ArrayList<>();
        rvRevertList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built only when none exists; otherwise the existing one is notified and
        // then attached again below.
        if (adapter == null) {
            adapter = new CommonAdapter<RevertBean>(this, R.layout.list_revert, datas) {
                @Override
                protected void convert(ViewHolder holder, RevertBean bean, int position) {
                    RoundImageView roundImageView = (RoundImageView) holder.getView(R.id.iv_img);
                    holder.setText(R.id.tv_time, bean.getCreateTime());
                    holder.setText(R.id.tv_my_comment, bean.getCommentReplyContent());
                    TextView tv_comment= (TextView) holder.getView(R.id.tv_comment);
                    // The text is "nickname:content", and the color span covers only the
                    // nickname's characters, so for "Ann" it spans indexes 0 to 3.
                    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end would also be
                    // colored.
                    SpannableString spannableString=new SpannableString(bean.getNikeName()+":"+bean.getCommentContent());
                    ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.BLUE);
                    spannableString.setSpan(colorSpan,0,bean.getNikeName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_comment.setText(spannableString);
                    // When isThum is true, the row shows the thumb user's portrait and name with
                    // the tv_awesome label. Otherwise it hides that label and shows the reply
                    // portrait with the comment author's name. Both branches fall back to the
                    // default head image.
                    boolean thum = bean.isThum();
                    if (thum) {
                        ImageUtil.setImage(RevertActivity.this, bean.getThumPortrait(), roundImageView, R.drawable.img_defaulthead);
                        holder.setText(R.id.tv_user_name, bean.getThumNikeName());
                        holder.getView(R.id.tv_awesome).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_awesome).setVisibility(View.GONE);
                        ImageUtil.setImage(RevertActivity.this, bean.getReplyPortrait(), roundImageView, R.drawable.img_defaulthead);
                        holder.setText(R.id.tv_user_name, bean.getCommentNikeName());
                    }

                }
            };

            adapter.setEmptyLayoutId(R.layout.layout_empty);

        } else {
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
        rvRevertList.setAdapter(adapter);
        loadData();


    }

    private void loadData() {
        showProgressDialog();
        // RxLife.asOnMain ties the subscription to this activity and delivers both callbacks on
        // the main thread, so the adapter is updated on the UI thread.
        RxHttp.get("/app/account/listMyAllReply")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listMyGroupBuy(10,
                        page, UserUtil.getInstanse().getUserId()))
                .asDataParserList(RevertBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<RevertBean>>() {
                    @Override
                    public void accept(List<RevertBean> beanList) throws Exception {
                        dismissProgressDialog();
                        // On page 1 the old rows are dropped before the new ones are appended; any
                        // other page would simply add to the list.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(beanList);
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failed request only closes the dialog and shows the message; datas
                        // keeps whatever rows it already had.
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });

    }
}
