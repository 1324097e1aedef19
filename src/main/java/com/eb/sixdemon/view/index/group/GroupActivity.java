/*
 * Shows a user's group page: cover image, portrait, nickname and signature above a two-page pager,
 * with experience posts on page 0 and reward offers on page 1. initData builds the pager, links
 * the two radio buttons to it and, when a token is stored, fetches the profile through
 * GroupController. Changing the cover is a chain: bottom dialog, storage permission request,
 * gallery pick, onActivityResult, uploadImg through FileController, then changePage saves the
 * uploaded URL on the server and shows it. The pager's current item decides which screen the
 * portrait and edit buttons open, and the lifecycle callbacks keep the shared video player and
 * EventBus subscribers in step with the activity.
 */
package com.eb.sixdemon.view.index.group;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.UploadBean;
import com.eb.sixdemon.bean.UserInfoBean;
import com.eb.sixdemon.controller.FileController;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.XUtil;
import com.eb.sixdemon.view.personal.activity.experience.MyExperienceActivity;
import com.eb.sixdemon.view.personal.activity.offer.MyOfferActivity;
import com.eb.sixdemon.view.personal.activity.offer.MyOfferFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent and no extras, so all data comes from UserUtil and the
     * network.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * These fields are filled by GroupActivity$$ViewBinder.bind and set to null by its unbind, so
     * they hold views only while bound.
     */
    @Bind(R.id.ivPage)
    ImageView ivPage;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvNick)
    TextView tvNick;
    @Bind(R.id.tvSign)
    TextView tvSign;
    @Bind(R.id.rbExperience)
    RadioButton rbExperience;
    @Bind(R.id.rbOffer)
    RadioButton rbOffer;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.viewPager)
    XViewPager viewPager;
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.rlEdit)
    RelativeLayout rlEdit;

    ViewPagerAdapter viewPagerAdapter;
    ExperienceFragment experienceFragment;//心得
    MyOfferFragment myOfferFragment;//悬赏
    /**
     * Passed to the video player on every pause; nothing shown here changes it from true.
     */
    private boolean isReset = true;

    /**
     * Both controllers are created lazily on first use and then reused for later requests.
     */
    GroupController groupController;
    FileController fileController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
    }

    @Override
    public boolean titleBarIsGone() {
        // The base title bar is turned off, and setTitleText supplies no text; back and edit come
        // from rlBack and rlEdit in the layout.
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        // initViewPager must run before initRadiuButton, because checking rbExperience there calls
        // viewPager.setCurrentItem on the adapter set here.
        initViewPager();
        initRadiuButton();
        getUserInfo();

        ivPage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showChangePageDialog();
            }
        });
        ivPortrait.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without a stored token the tap does nothing. Page 0 holds the experience
                // fragment, so the pager position picks the matching personal list screen.
                if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    if (viewPager.getCurrentItem() == 0) {
                        MyExperienceActivity.launch(GroupActivity.this);
                    } else {
                        MyOfferActivity.launch(GroupActivity.this);
                    }
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The loading layout is hidden before the request, so with no token the header keeps its
        // layout defaults. A failed request passes the server message to setLoadingError.
        hideLoadingLayout();
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            if (groupController == null) {
                groupController = new GroupController();
            }
            groupController.getUserInfo(UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this,
                    new onCallBack<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            setData(userInfoBean.getData());
                        }

                        @Override
                        public void onFail(String msg) {
                            setLoadingError(msg);
                        }
                    }
            );
        }
    }

    /**
     * 设置用户数据
     */
    private void setData(UserInfoBean.DataBean data) {
        // The drawable arguments are the fallback images handed to ImageUtil for the portrait and
        // the cover.
        XUtil.setText(tvNick, data.getNikeName());
        XUtil.setText(tvSign, data.getSignature());
        ImageUtil.setImage(getApplicationContext(), data.getPortrait(), ivPortrait, R.drawable.img_defaulthead);
        ImageUtil.setImage(getApplicationContext(), data.getFriendImg(), ivPage, R.drawable.img_defaultimg);
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        List<android.support.v4.app.Fragment> listFragment = new ArrayList<>();
        experienceFragment = new ExperienceFragment();
        Bundle bundle = new Bundle();
        // Only the experience fragment receives arguments (type 1); the offer fragment is built
        // without any.
        bundle.putInt("type", 1);
        experienceFragment.setArguments(bundle);
        myOfferFragment = new MyOfferFragment();
        // Fragment order sets the page index: experience is 0 and offer is 1. onViewClicked, the
        // portrait click and the radio listeners all assume this, and the titles are added in the
        // same order.
        listFragment.add(experienceFragment);
        listFragment.add(myOfferFragment);
        List<String> listTitle = new ArrayList<>();
        listTitle.add("心得");
        listTitle.add("悬赏");
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewPager.setAdapter(viewPagerAdapter);
        // Page changes come from the radio buttons calling setCurrentItem.
        viewPager.setScroll(false);
    }

    private void initRadiuButton() {
        // The two buttons are kept exclusive by hand: checking one unchecks the other, whose
        // listener then sees isChecked false and does nothing, so the listeners never loop.
        rbExperience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbOffer.setChecked(false);
                    rbExperience.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbOffer.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    viewPager.setCurrentItem(0);
                }
            }
        });
        rbOffer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbExperience.setChecked(false);
                    rbOffer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbExperience.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    viewPager.setCurrentItem(1);
                }
            }
        });
        // If rbExperience was unchecked, this runs its listener, which bolds it and moves the
        // pager to page 0.
        rbExperience.setChecked(true);
    }

    /**
     * 切换封面
     */
    private void showChangePageDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_change_page;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvChange).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog closes before the permission prompt, and the picked image
                        // comes back through onActivityResult rather than here.
                        dialog.dismiss();
                        //切换封面
                        RxPermissions rxPermissions = new RxPermissions(GroupActivity.this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    // RxPermissions emits true only when both storage permissions
                                    // are granted; if either is refused, the gallery never opens.
                                    if (aBoolean) {
                                        SelectorImageUtil.openGalleryII(GroupActivity.this, 1024, 1024, null);
                                    }
                                });
                    }
                });
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // Nothing needs cleaning up when the dialog closes.
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and request codes other than 188 fall through without action.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //切换封面
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty or missing selection stops here, and only the first selected item
                    // is used.
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    }
                    LocalMedia temp = selectList.get(0);
                    String path;
                    // The path preference is compressed, then cropped, then original. For example,
                    // an item with no compressed path but a crop path uploads the cropped file.
                    if (!TextUtils.isEmpty(temp.getCompressPath())) {//压缩
                        path = temp.getCompressPath();
                    } else if (!TextUtils.isEmpty(temp.getCutPath())) {//剪切
                        path = temp.getCutPath();
                    } else {
                        path = temp.getPath();
                    }
                    uploadImg(path);
                    break;
            }
        }
    }

    /**
     * 上传图片（上传单张图片）
     */
    private void uploadImg(String path) {
        // The progress dialog stays up until either callback dismisses it. On success, changePage
        // opens its own dialog for the second request.
        showProgressDialog();
        if (fileController == null) {
            fileController = new FileController();
        }
        List<File> listFile = new ArrayList<>();
        listFile.add(new File(path));
        fileController.uploadImg(listFile, this, new onCallBack<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                dismissProgressDialog();
                List<UploadBean.DataBean> temp = uploadBean.getData();
                StringBuilder stringBuilder = new StringBuilder();
                // The returned URLs are joined with commas and the trailing comma is removed. One
                // URL "u" becomes "u," and then "u"; two give "u1,u2".
                for (int i = 0; i < temp.size(); i++) {
                    stringBuilder.append(temp.get(i).getHttpsUrl() + ",");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                changePage(stringBuilder.toString());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * 修改个人封面
     */
    private void changePage(String img) {
        showProgressDialog();
        if (groupController == null) {
            groupController = new GroupController();
        }
        // The server is updated first, and the cover switches to img only after success, so a
        // failure leaves the old cover shown.
        groupController.updateFriendImg(UserUtil.getInstanse().getUserId(), img, UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                ImageUtil.setImage(getApplicationContext(), img, ivPage, R.drawable.img_defaultimg);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    @OnClick({R.id.rlBack, R.id.rlEdit})
    public void onViewClicked(View view) {
        // Both ids reach this method through the view binder's debounced listeners.
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlEdit:
                // Page 0 is the experience list, so the edit button opens the experience editor;
                // any other page opens the offer editor.
                if (viewPager.getCurrentItem() == 0) {//心得
                    PublishExperienceActivity.launch(GroupActivity.this);
                } else {//悬赏
                    PublishOfferActivity.launch(GroupActivity.this);
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The shared player pauses with the activity, and a named MessageEvent is posted so
        // subscribers elsewhere can react to the pause; onResume mirrors both steps.
        VideoPlayerManager.getInstance().onPause(isReset);
        EventBus.getDefault().post(new MessageEvent("GroupActivity_onPause"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
        EventBus.getDefault().post(new MessageEvent("GroupActivity_onResume"));
    }

    @Override
    public void onDestroy() {
        // The shared player is released before the base class tears the activity down.
        VideoPlayerManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
