/*
 * Shows one of several rule or policy texts as HTML in a WebView, chosen by a clauseType number
 * passed to launch. setTitleText reads clauseType from the Intent and picks the title. getData
 * then uses the same field to request the text, parses the JSON reply and passes its content to
 * setData for loading.
 */
package com.eb.sixdemon.view.rule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.HtmlBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class RuleActivity extends BaseActivity {

    /**
     * Set only in setTitleText, so that call must come before initData, or the request goes out
     * with the default 0.
     */
    int clauseType;
    @Bind(R.id.webview)
    WebView webView;


    public static void launch(Context mContext, int clauseType){
        mContext.startActivity(new Intent(mContext, RuleActivity.class)
                    .putExtra("clauseType", clauseType));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // A missing extra defaults to 1; values 1 to 8 each pick their own title, and any other
        // value, such as 0 or 9, gets the same title as 2.
        clauseType = getIntent().getIntExtra("clauseType",1);
        return clauseType == 1 ? "公司简介" :
                clauseType == 2 ? "用户协议" :
                        clauseType == 3 ? "购买须知" :
                                clauseType == 4 ? "vip会员权限" :
                                        clauseType == 5 ? "拼团规则" :
                                                clauseType == 6 ? "奖励金规则" :
                                                        clauseType == 7 ? "分销规则" :
                                                                clauseType == 8 ? "隐私政策" : "用户协议";
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        // The type is appended straight into the query string, so clauseType 3 requests
        // app/sysSet/getRegulations?clauseType=3.
        RxHttp.get("app/sysSet/getRegulations?clauseType="+clauseType)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.json(s);
                        hideLoadingLayout();
                        HtmlBean htmlBean = (HtmlBean) GsonUtil.getObject(s, HtmlBean.class);
                        HtmlBean.DataBean dataBean = htmlBean.getData();
                        setData(dataBean.getContent());
                    }}, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                        hideLoadingLayout();
                        showErrorToast("加载失败");
                    }});
    }

    private void setData(String content) {
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Content is wrapped in a desc div whose style stretches images inside paragraphs to full
        // width; a null content loads an empty page instead.
        if(content != null){
            String htmlStrSign = "<div class=\"desc\">\n    <style>.desc p img{width: 100%}</style>" + content + "</div>";
            webView.loadDataWithBaseURL(null, htmlStrSign, "text/html", "utf-8", null);
        }else{
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }


    @Override
    public void onDestroy(){
        // The WebView is destroyed before super.onDestroy and the field is cleared, so the
        // activity no longer refers to it.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }
}
