/*
 * Shows the signed-in user's profile, lets the user change it and saves it back to the server.
 * After setup, loadData fetches the profile and fills the views, and those views then hold the
 * state that editUserInfo posts to updateMyInfo. Pressing back or the arrow view saves with an
 * empty sex value and then closes the screen. Choosing a sex in the picker saves at once with "1"
 * or "2" and keeps the screen open, while the birthday picker only changes the text. The avatar
 * flow goes from the action sheet through a permission request and the camera or gallery to
 * onActivityResult, which uploads the image and keeps its URL in imgUrl for the next save.
 */
package com.eb.sixdemon.view.personal.activity.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.ActionSheet;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.AccountInfoBean;
import com.eb.sixdemon.bean.UserImgBean;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.widget.OptingView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class UserInfoActivity extends BaseActivity {

    /**
     * Starts the screen with no extras; the activity loads its own data from the server.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * These fields are filled by the view binder and set back to null by its unbind.
     */
    @Bind(R.id.iv_img)
    RoundImageView ivImg;
    @Bind(R.id.rl_img)
    RelativeLayout rlImg;
    @Bind(R.id.ov_nickname)
    OptingView ovNickname;
    @Bind(R.id.ov_phone)
    OptingView ovPhone;
    @Bind(R.id.ov_address)
    OptingView ovAddress;
    @Bind(R.id.ov_sex)
    OptingView ovSex;
    @Bind(R.id.ov_birthday)
    OptingView ovBirthday;
    @Bind(R.id.ov_job)
    OptingView ovJob;
    @Bind(R.id.ov_sign)
    OptingView ovSign;
    /**
     * Both pickers are rebuilt each time they are opened, so these fields only hold the most
     * recently shown instance.
     */
    private TimePickerView pvTime;
    private OptionsPickerView<String> pvOptions;
    /**
     * Stays null until an avatar upload succeeds. Every save passes it along, so a save made
     * before any upload sends null for the portrait.
     */
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "个人资料";
    }

    /**
     * The loading layout is hidden first; the progress dialog shown by loadData then covers the
     * request.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here (returning true), so the screen does not close at once. It closes
        // only after editUserInfo("") gets a response, whether success or failure.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            editUserInfo("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A single handler serves all five clickable ids by switching on the view id; any other id
     * falls through to default and does nothing.
     */
    @OnClick({R.id.arrowView, R.id.rl_img, R.id.ov_phone, R.id.ov_sex, R.id.ov_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.arrowView:
                editUserInfo("");
                break;
            case R.id.rl_img:
                showImgDialog();
                break;
            case R.id.ov_phone:
                BindingPhoneActivity.launch(this);
                break;
            case R.id.ov_sex:
                initOptionPicker();
                break;
            case R.id.ov_birthday:
                showBirthdayDialog();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // With no token, no request is made and no dialog is shown, so the views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            showProgressDialog();
            // The token goes in the Authorization header and the user id as a parameter.
            // RxLife.asOnMain delivers results on the main thread and ties the subscription to
            // this activity's lifecycle.
            RxHttp.get("/app/account/getMyInfo")
                    .addHeader("Authorization", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.userId(UserUtil.getInstanse().getUserId()))
                    .asDataParser(AccountInfoBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<AccountInfoBean>() {
                        @Override
                        public void accept(AccountInfoBean userInfoBean) throws Exception {
                            dismissProgressDialog();
                            //昵称
                            ovNickname.setRightEditText(userInfoBean.getNikeName());
                            //头像
                            ImageUtil.setImage(UserInfoActivity.this, userInfoBean.getPortrait(), ivImg);
                            //VIP
                            int userType = userInfoBean.getVip();
                            // The VIP value from the server is copied into the UserUtil singleton,
                            // not shown on this screen.
                            UserUtil.getInstanse().setVIP(userType);
                            //手机号
                            String phone = userInfoBean.getUserPhone();
                            if (!TextUtils.isEmpty(phone)) {
                                // The number is masked to its first three and last three
                                // characters; for example, "13812345678" becomes "138*****678".
                                ovPhone.setRightText(phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 3, phone.length()));
                            }
                            //地址
                            ovAddress.setRightEditText(userInfoBean.getAddress());
                            //性别
                            int sex = userInfoBean.getGender();
                            // Gender 1 and 2 match the "1" and "2" that the sex picker sends when
                            // saving; every other value, including 0, is shown as 保密.
                            if (sex == 1) {
                                ovSex.setRightText("男");
                            } else if (sex == 2) {
                                ovSex.setRightText("女");
                            } else {
                                ovSex.setRightText("保密");
                            }
                            //出生年月
                            ovBirthday.setRightText(userInfoBean.getBirthday());
                            //行业
                            ovJob.setRightEditText(userInfoBean.getJob());
                            //签名
                            ovSign.setRightEditText(userInfoBean.getSignature());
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

    //编辑资料
    private void editUserInfo(String sex) {
        // Every field value is read from the views at the moment of the call, so whatever is
        // currently on screen is what gets sent. sex is empty for back or arrow saves and "1" or
        // "2" for picker saves.
        showProgressDialog();
        RxHttp.postForm("/app/account/updateMyInfo")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.updateMyInfo(ovAddress.getRightEditText(), ovBirthday.getRightText(), sex, ovJob.getRightEditText(), ovNickname.getRightEditText(), imgUrl, ovSign.getRightEditText(), UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getPhone()))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String aBoolean) throws Exception {
                        dismissProgressDialog();
                        // Other subscribers are told through EventBus that the profile changed.
                        EventBus.getDefault().post(new MessageEvent("up_info"));
                        // Only saves made with an empty sex (back key, arrow view) close the
                        // screen; saves from the sex picker leave it open.
                        if (TextUtils.isEmpty(sex)) {
                            finish();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // A failed save made with an empty sex still closes the screen, and the
                        // error toast is requested after finish().
                        if (TextUtils.isEmpty(sex)) {
                            finish();
                        }
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * 性别
     */

    private void initOptionPicker() {//条件选择器初始化
        List<String> options1Items = new ArrayList<>();
        options1Items.clear();
        options1Items.add("男");
        options1Items.add("女");
        // The listener captures options1Items, so the index it receives maps back to the label
        // that was shown.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String type = options1Items.get(options1);
                ovSex.setRightText(type);
                // Any choice other than 男 is saved as "2"; the view text is updated before the
                // request and is not reverted if the save fails.
                if (type.equals("男")) {
                    editUserInfo("1");
                } else {
                    editUserInfo("2");
                }
            }
        }).setTitleText("性别选择")//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.color_main))
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(false)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
        // The items are supplied after build() as a single-level list, so only the first wheel is
        // used.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    /**
     * 出生日期
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Logger.d("choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    private void showBirthdayDialog() {
        // The wheel opens on the current date, so year and month start at today's values.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        // Calendar months are 0-based, so the range is 1 January 1919 to 31 December of the current year.
        startDate.set(1919, 0, 1);
        // The end year is taken from the calendar's current year, so the upper limit moves forward
        // each year.
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pick only changes the text; it reaches the server when editUserInfo later
                // runs from back or the arrow view.
                ovBirthday.setRightText(getTime(date));
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(20)
                .setTitleText("生日")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .setCancelColor(getResources().getColor(R.color.color_main))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pvTime.show();
    }

    //图片
    private void showImgDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The index is the button's position in setOtherButtonTitles: 0 is 拍照
                        // (camera), 1 is 相册选择 (gallery).
                        switch (index) {
                            case 0:
                                // Storage permissions are requested first; if the user denies
                                // them, b is false and nothing opens.
                                new RxPermissions(UserInfoActivity.this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                        .subscribe(b -> {
                                            if (b) {
                                                // The camera result comes back to onActivityResult
                                                // with request code 909.
                                                PictureSelector.create(UserInfoActivity.this)
                                                        .openCamera(PictureMimeType.ofImage())
                                                        .imageFormat(".png")
                                                        .compress(true)
                                                        .forResult(909);
                                            }
                                        });
                                break;
                            case 1:
                                new RxPermissions(UserInfoActivity.this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                        .subscribe(b -> {
                                            if (b) {
                                                SelectorImageUtil.openGalleryResetPortrait(UserInfoActivity.this, 1021, 1021, false);
                                            }
                                        });
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no upload is attempted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 188 and 909 get the same handling.
                case 188:
                case 909:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    File imgFile = null;
                    // Each pass overwrites imgFile, so only the last selected item is uploaded.
                    // The path is chosen in order: compressed, else cropped, else original. An
                    // empty list leaves imgFile null.
                    for (LocalMedia media : selectList) {
                        Logger.i("是否压缩:" + media.isCompressed());
                        Logger.i("压缩:" + media.getCompressPath());
                        Logger.i("原图:" + media.getPath());
                        Logger.i("是否裁剪:" + media.isCut());
                        Logger.i("裁剪:" + media.getCutPath());
                        if (TextUtils.isEmpty(media.getCompressPath())) {
                            if (TextUtils.isEmpty(media.getCutPath())) {
                                imgFile = new File(media.getPath());
                            } else {
                                imgFile = new File(media.getCutPath());
                            }
                        } else {
                            imgFile = new File(media.getCompressPath());
                        }
                    }
                    uploadImgFile(imgFile);
                    break;
                // Results under any other request code are not uploaded.
                default:
                    break;
            }
        }
    }

    private void uploadImgFile(File imgFile) {
        // A null file, from an empty selection, ends the call with no request and no dialog.
        if (imgFile != null) {
            showProgressDialog();
            // The image is sent as a multipart form part named "file". The upload changes only
            // imgUrl and the shown avatar; the profile keeps its old portrait until the next
            // editUserInfo call.
            RxHttp.postForm("/app/upload/upload")
                    .addFile("file", imgFile)
                    .asDataParserList(UserImgBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<List<UserImgBean>>() {
                        @Override
                        public void accept(List<UserImgBean> userImgBeans) throws Exception {
                            dismissProgressDialog();
                            // Only the first entry of the returned list is used, via its HTTPS
                            // URL.
                            imgUrl = userImgBeans.get(0).getHttpsUrl();
                            //头像
                            ImageUtil.setImage(UserInfoActivity.this, imgUrl, ivImg);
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

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // An "up_phone" message carries the new number in getText(); it is masked the same way as
        // in loadData. Other messages are left to the base class.
        if (TextUtils.equals(messageEvent.getMessage(), "up_phone")) {
            String phone = messageEvent.getText();
            if (!TextUtils.isEmpty(phone)) {
                ovPhone.setRightText(phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 3, phone.length()));
            }
        }
    }
}
