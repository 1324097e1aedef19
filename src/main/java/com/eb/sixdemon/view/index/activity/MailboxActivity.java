/*
 * Mailbox form screen where the user picks an industry and a province/city/district, writes a
 * message of up to 500 characters and submits it with an optional name. When the form is set up,
 * the industry list is requested from the server into mData, which the bottom-sheet adapter
 * shares. A Handler starts a background thread that parses province.json into three nested lists;
 * that thread reports back through the same Handler, which sets isLoaded on the main thread. The
 * area picker opens only after isLoaded is set. A successful submit shows an animated dialog, and
 * dismissing that dialog finishes the activity.
 */
package com.eb.sixdemon.view.index.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.JsonBean;
import com.eb.sixdemon.bean.MaiboxListBean;
import com.eb.sixdemon.bean.WithDrawBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.widget.OptingView;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rxhttp.wrapper.param.RxHttp;

/**
 * Describe: 信箱页面
 */
public class MailboxActivity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.ov_industry)
    OptingView ovIndustry;
    @Bind(R.id.ov_are)
    OptingView ovAre;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_content_num)
    TextView tvContentNum;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;


    /**
     * Parallel picker levels indexed as [province], [province][city] and
     * [province][city][district]; they are filled on the parsing thread and read only after
     * isLoaded becomes true.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Set on the main thread by MSG_LOAD_SUCCESS; it also works as a guard that is cleared while
     * the picker is being built.
     */
    private boolean isLoaded;
    //省市区数据解析的消息类型
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Non-null once parsing has started, so a repeated MSG_LOAD_DATA cannot start a second parse
     * into the same lists.
     */
    private Thread thread;

    /**
     * The adapter is built on this exact list instance, so loadData refills it in place rather
     * than replacing it.
     */
    private List<MaiboxListBean> mData;
    private CommonAdapter<MaiboxListBean> commonAdapter;
    private String industryId;

    /**
     * Filled by the picker callback; requestSubmit checks only district to decide whether an area
     * has been chosen.
     */
    private String province, city, district;
    private TextWatcher myTextChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the current length against 500, for example 12 typed characters give "12/500";
            // this watcher does not enforce the limit.
            tvContentNum.setText(editable.length() + "/500");
        }
    };

    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, MailboxActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "信箱";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Both options start in this colour and switch to #333333 once the user makes a choice.
        ovIndustry.setRightTextColor(Color.parseColor("#ffbabfcc"));
        ovAre.setRightTextColor(Color.parseColor("#ffbabfcc"));
        mData = new ArrayList<>();
        // The industry request and the area parsing run at the same time; neither waits for the
        // other.
        loadData();
        //省市区选择
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        etContent.addTextChangedListener(myTextChange);
    }

    /**
     * Fetches the industry list with the user token in the Authorization header, and delivers the
     * result on the main thread only while the activity's lifecycle allows it.
     */
    private void loadData() {
        showProgressDialog();
        RxHttp.get("/app/mailBox/listIndustry")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .asDataParserList(MaiboxListBean.class)//添加响应解析器
                .as(RxLife.<List<MaiboxListBean>>asOnMain(this))//回调在主线程，并绑定生命周期
                .subscribe(new Consumer<List<MaiboxListBean>>() {
                    @Override
                    public void accept(List<MaiboxListBean> maiboxListBeanList) throws Exception {
                        dismissProgressDialog();
                        // Replaces the contents of the shared list; the adapter exists only if the
                        // dialog has already been opened, so the notify call runs only in that
                        // case.
                        mData.clear();
                        mData.addAll(maiboxListBeanList);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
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

    @OnClick({R.id.ov_are, R.id.ov_industry, R.id.tv_submit})
    public void onViewClicked(View view) {
        // A second guard on top of the binder's debouncing.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ov_are:
                // Clearing isLoaded first blocks a second tap while the picker is being built;
                // showPickerView sets it back to true once the picker is showing.
                if (isLoaded) {
                    isLoaded = false;
                    try {
                        showPickerView();
                    } catch (Exception e) {
                    }

                } else {
                    Log.e("AddressSaveEditActivity", "Please waiting until the data is parsed");
                }

                break;
            case R.id.ov_industry:
                showTypeDialog();
                break;
            case R.id.tv_submit:
                requestSubmit();
                break;
        }
    }

    /**
     * 提交请求
     */
    private void requestSubmit() {
        // Checks run in order: industry, then area, then content, and only the first missing item
        // is reported. The name field is optional.
        if (TextUtils.isEmpty(industryId)) {
            showTipToast("请选择行业");
            return;
        }
        if (TextUtils.isEmpty(district)) {
            showTipToast("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            showTipToast("请输入您想对我们说的话");
            return;
        }
        showProgressDialog();
        // The area is sent as the combined label text from ovAre rather than as separate fields,
        // and the name is trimmed before sending.
        RxHttp.postForm("/app/mailBox/insertMailbox")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.insertMailbox(ovAre.getRightText(), etContent.getText().toString(), industryId + "", etName.getText().toString().trim()))
                .asObject(String.class)
                .as(RxLife.<String>asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        final WithDrawBean withDrawBean = gson.fromJson(s, WithDrawBean.class);
                        // The body is parsed by hand, and a code of 0 counts as success; any other
                        // code shows the server message.
                        if (withDrawBean.getCode() ==0){
                            showSuccess();
                        }else {
                            showErrorToast(withDrawBean.getMsg());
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

    private void showSuccess() {
        // Builds a dialog from the dialog_send_mail_success layout. Both of its close buttons only
        // dismiss it, and onDismiss then ends the screen.
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_send_mail_success;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                ImageView iv = conentView.findViewById(R.id.iv);
                Glide.with(getApplicationContext()).load(R.drawable.gif_send_mail_success).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The animation is set to repeat 1000 times; returning false lets Glide go
                        // on to show the resource in iv.
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1000);//改变次数
                        }
                        return false;
                    }
                }).into(iv);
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
                finish();
            }
        });
    }

    private void showPickerView() {// 弹出选择器
        // Each level of the selection falls back to 其他 when its list is empty. For example,
        // picking 0, 1, 2 gives province options1Items[0], city options2Items[0][1] and district
        // options3Items[0][1][2], and the label shows all three joined with no separator.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "其他";
                city = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "其他";
                district = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "其他";
                String areaText = province + city + district;
                ovAre.setRightText(areaText);
                ovAre.setRightTextColor(Color.parseColor("#333333"));
            }
        })
                .setDividerColor(getResources().getColor(R.color.color_cc))
                .setTextColorCenter(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.color_main))
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .isCenterLabel(true)
                .setContentTextSize(20)
                .build();
        // The three lists must line up index for index, as initJsonData builds them, or the
        // picker's levels would not match.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
        // isLoaded is restored only if the picker actually became visible; if building it throws,
        // the catch in onViewClicked leaves isLoaded false.
        if (pvOptions.isShowing()) {
            isLoaded = true;
        }
    }

    /**
     * Runs on the worker thread. Each province adds one list of city names to options2Items and
     * one list per city of district names to options3Items, so all three lists share province
     * indexes.
     */
    private void initJsonData() {//解析数据
        String JsonData = FileUtil.getJsonFile(this, "province.json");//获取province.json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表


                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            // Added only after every city of the province has been processed, which keeps index i
            // the same across all levels.
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }

        // Posted through mHandler so that isLoaded changes on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted back to a string and handed to Gson. If an exception occurs,
     * the method posts MSG_LOAD_FAILED and returns the entries parsed before it, which may be
     * none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The worker is started at most once for each activity instance.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        Log.e("AddressSaveEditActivity", "Begin Parse Data");
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    Log.e("AddressSaveEditActivity", "Parse Succeed");
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Log.e("AddressSaveEditActivity", "Parse Failed");
                    break;
            }
        }
    };

    private void showTypeDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.list_mailbox;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RecyclerView recyclerView = conentView.findViewById(R.id.rlv_list);
                // The adapter is created once on the shared mData and reused each time the dialog
                // opens; later openings only refresh it.
                if (commonAdapter == null) {
                    commonAdapter = new CommonAdapter<MaiboxListBean>(MailboxActivity.this, R.layout.list_mailbox_text, mData) {
                        @Override
                        protected void convert(ViewHolder holder, MaiboxListBean maiboxListBean, int position) {
                            holder.setText(R.id.tv_text, maiboxListBean.getName());
                        }
                    };
                } else {
                    commonAdapter.notifyDataSetChanged();
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(MailboxActivity.this));
                recyclerView.setAdapter(commonAdapter);
                // The listener is set again on every opening so that a click dismisses the dialog
                // that is currently open, not one from an earlier opening.
                commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The position indexes mData directly, which is the same list the adapter
                        // displays.
                        industryId = mData.get(position).getIndustryId();
                        ovIndustry.setRightText(mData.get(position).getName());
                        ovIndustry.setRightTextColor(Color.parseColor("#333333"));
                        dialog.dismiss();
                    }
                });
                TextView tvCancel = conentView.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }


}
