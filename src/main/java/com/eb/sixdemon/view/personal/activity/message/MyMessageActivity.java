package com.eb.sixdemon.view.personal.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.UnreadMessageBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 消息中心：系统消息、订单消息、评论回复；看过即标为已读，并把未读总数发给"我的"页角标（messageNum）
 */
public class MyMessageActivity extends BaseActivity {
    private static final int TYPE_SYS = 1, TYPE_ORDER = 2, TYPE_REPLY = 3;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyMessageActivity.class));
    }

    private TextView tvSys, tvOrder, tvReply;
    private SmartRefreshLayout srl;
    private final List<MsgBean> datas = new ArrayList<>();
    private CommonAdapter<MsgBean> adapter;
    private int type = TYPE_SYS;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的消息";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        tvSys = findViewById(R.id.tv_msg_sys);
        tvOrder = findViewById(R.id.tv_msg_order);
        tvReply = findViewById(R.id.tv_msg_reply);
        srl = findViewById(R.id.srl_message);
        RecyclerView rv = findViewById(R.id.rv_message);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MsgBean>(this, R.layout.item_my_message, datas) {
            @Override
            protected void convert(ViewHolder holder, MsgBean bean, int position) {
                if (type == TYPE_REPLY) {
                    holder.setText(R.id.tv_msg_title, bean.replyNikeName + " 回复了你：" + bean.commentContent);
                    holder.setText(R.id.tv_msg_content, bean.commentReplyContent);
                } else {
                    holder.setText(R.id.tv_msg_title, bean.title);
                    holder.setText(R.id.tv_msg_content, bean.content);
                }
                holder.setText(R.id.tv_msg_time, bean.createTime);
                holder.setVisible(R.id.v_msg_unread, bean.haveRead == 0);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        rv.setAdapter(adapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });
        View.OnClickListener tabClick = v -> selectTab(v == tvSys ? TYPE_SYS : v == tvOrder ? TYPE_ORDER : TYPE_REPLY);
        tvSys.setOnClickListener(tabClick);
        tvOrder.setOnClickListener(tabClick);
        tvReply.setOnClickListener(tabClick);
        selectTab(TYPE_SYS);
    }

    private void selectTab(int t) {
        type = t;
        int main = getResources().getColor(R.color.color_main), gray = getResources().getColor(R.color.color_66);
        tvSys.setTextColor(t == TYPE_SYS ? main : gray);
        tvOrder.setTextColor(t == TYPE_ORDER ? main : gray);
        tvReply.setTextColor(t == TYPE_REPLY ? main : gray);
        page = 1;
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        final int t = type;
        RxHttp request = t == TYPE_REPLY
                ? RxHttp.get("/app/account/listMyReply")
                : RxHttp.get("/app/account/listMsg").add("type", t);
        request.addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.limitPage(10, page, UserUtil.getInstanse().getUserId()))
                .asDataParserList(MsgBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(list -> {
                    dismissProgressDialog();
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    if (t != type) {
                        return;
                    }
                    if (page == 1) {
                        datas.clear();
                    }
                    datas.addAll(list);
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    markRead(list);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * 把刚显示的未读消息标为已读（评论回复一次全部标记），再刷新未读数
     */
    private void markRead(List<MsgBean> list) {
        RxHttp request;
        if (type == TYPE_REPLY) {
            request = RxHttp.postForm("/app/account/updateAllHaveRead");
        } else {
            StringBuilder ids = new StringBuilder();
            for (MsgBean bean : list) {
                if (bean.haveRead == 0) {
                    ids.append(ids.length() > 0 ? "," : "").append(bean.msgId);
                }
            }
            if (ids.length() == 0) {
                loadUnreadCount();
                return;
            }
            request = RxHttp.postForm("/app/account/updateHaveRead").add("msgIds", ids.toString());
        }
        request.addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> loadUnreadCount(), new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void loadUnreadCount() {
        RxHttp.get("/app/account/getUnreadCount")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                .asDataParser(UnreadMessageBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    tvSys.setText(label("系统消息", bean.getSysMsgUnRead()));
                    tvOrder.setText(label("订单消息", bean.getOrderMsgUnRead()));
                    tvReply.setText(label("评论回复", bean.getQuestionMsgUnRead()));
                    MessageEvent event = new MessageEvent("messageNum");
                    event.setId(bean.getSysMsgUnRead() + bean.getOrderMsgUnRead() + bean.getQuestionMsgUnRead());
                    EventBus.getDefault().post(event);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private static String label(String name, int unread) {
        return unread > 0 ? name + "(" + unread + ")" : name;
    }

    /**
     * 一条消息（listMsg）或一条评论回复（listMyReply）
     */
    static class MsgBean {
        int msgId;
        int haveRead;
        String title;
        String content;
        String createTime;
        String replyNikeName;
        String commentContent;
        String commentReplyContent;
    }
}
