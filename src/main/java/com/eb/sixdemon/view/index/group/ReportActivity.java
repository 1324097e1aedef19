/*
 * Shows a report screen. The user picks one of five reasons in a three-column grid, types a
 * description and may attach pictures or a video chosen through a bottom dialog after storage
 * permission is granted. On confirm, the checked reason's 1-based index becomes complaintReason.
 * Attached media are uploaded first: all images go as one batch, or only the first file goes if
 * the first item is a video. The returned URL or URLs are then passed to publish, which sends the
 * complaint with the launch extras and the current user's id and token. listImg is shared by the
 * picker result handler, the preview list and both upload methods.
 */
package com.eb.sixdemon.view.index.group;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.BaseBean;
import com.eb.sixdemon.bean.UploadBean;
import com.eb.sixdemon.bean.UploadVideoBean;
import com.eb.sixdemon.controller.FileController;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.network.onCallBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {
    /**
     * Holds the five reason options; the grid click handler keeps at most one of them checked.
     */
    List<CheckBean> list;
    @Bind(R.id.recyclerViewType)
    RecyclerView recyclerView;
    CommonAdapter<CheckBean> adapter;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.ivAdd)
    ImageView ivAdd;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    CommonAdapter<LocalMedia> adapterImg;
    List<LocalMedia> listImg;
    /**
     * Read only as the fallback in getIntExtra inside publish and never assigned in this class, so
     * a missing extra yields 0.
     */
    int type;

    /**
     * Both ids travel as intent extras and are read back from the intent in publish.
     */
    public static void launch(Context context, int complaintContentId, int type) {
        context.startActivity(new Intent(context, ReportActivity.class).putExtra("complaintContentId", complaintContentId).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "举报";
    }

    int complaintContentId;

    /**
     * Builds the reason grid and the media preview list before hiding the loading layout.
     */
    @Override
    protected void initData() {

        initRecyclerView();
        initRecyclerViewImg();
        hideLoadingLayout();
    }

    /**
     * Sets up a vertical list of attached media; each row sizes itself once its bitmap has been
     * decoded.
     */
    private void initRecyclerViewImg() {
        recyclerViewImg.setNestedScrollingEnabled(false);
        recyclerViewImg.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listImg = new ArrayList<>();
        adapterImg = new CommonAdapter<LocalMedia>(getApplicationContext(), R.layout.item_publish_img, listImg) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia s, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();

                String path;
                // The path is preferred in this order: compressed, then cropped, then original.
                // The upload methods use the same order, so the preview shows the file that will
                // be sent.
                if (!TextUtils.isEmpty(s.getCompressPath()))
                    path = s.getCompressPath();
                else if (!TextUtils.isEmpty(s.getCutPath()))
                    path = s.getCutPath();
                else
                    path = s.getPath();

                String finalPath = path;
                // The bitmap is decoded first so its size can drive the layout. Images wider than
                // the screen minus 30dp are scaled down, keeping their aspect ratio. For example,
                // with a 990px limit, a 2000x1500 bitmap becomes 990 wide and 990*1500/2000 = 742
                // high, using integer division.
                Glide.with(getApplicationContext()).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        if (width > (DisplayUtil.getScreenWidth(getApplicationContext()) - DisplayUtil.dip2px(getApplicationContext(), 30))) {
                            lp.width = DisplayUtil.getScreenWidth(getApplicationContext()) - DisplayUtil.dip2px(getApplicationContext(), 30);
                            lp.height = lp.width * height / width;
                        } else {
                            lp.width = width;
                            lp.height = height;
                        }
                        Log.e("ok", "width = " + width);
                        Log.e("ok", "height = " + height);
                        iv.setLayoutParams(lp);

                        iv.setImageBitmap(bitmap);
                        // Video items override the measured size with a square as wide as the
                        // limit and reload centre-cropped with a placeholder. Pictures keep the
                        // measured size and use FIT_XY. The "video" test matches the one
                        // uploadFile uses to choose the upload path.
                        if (s.getPictureType().contains("video")) {
                            holder.setVisible(R.id.ivVideo, true);

                            lp.width = DisplayUtil.getScreenWidth(getApplicationContext()) - DisplayUtil.dip2px(getApplicationContext(), 30);
                            lp.height = lp.width;
                            iv.setLayoutParams(lp);

                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            Glide.with(getApplicationContext())
                                    .load(finalPath)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .centerCrop()
                                    .placeholder(R.drawable.img_defaultimg)
                                    .error(R.drawable.img_defaultimg)
                                    .into(iv);
                        } else {
                            holder.setVisible(R.id.ivVideo, false);
                            ImageUtil.setImage(getApplicationContext(), finalPath, iv);
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                });

                // Removes the row at the position captured when it was bound. The full refresh
                // rebinds every row, so each captured position matches the list again. The add
                // button is shown because the count has just dropped.
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listImg.remove(position);
                        adapterImg.notifyDataSetChangedByMultiItemTypeAdapter();
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        recyclerViewImg.setAdapter(adapterImg);
        adapterImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * Fills the grid with five fixed, unchecked reasons. Their order sets the code that is sent,
     * since confirm uses index + 1.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        list = new ArrayList<>();
        list.add(new CheckBean("诈骗", false));
        list.add(new CheckBean("违法信息", false));
        list.add(new CheckBean("骚扰", false));
        list.add(new CheckBean("发布色情", false));
        list.add(new CheckBean("其他违规行为", false));
        adapter = new CommonAdapter<CheckBean>(getApplicationContext(), R.layout.item_report, list) {
            @Override
            protected void convert(ViewHolder holder, CheckBean s, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv.setText(s.getName());
                // A checked reason is drawn with red text and a red stroke; an unchecked one uses
                // grey text on a light background.
                if (s.isCheck()) {
                    tv.setTextColor(Color.parseColor("#F83A20"));
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_r5_stroke_red));
                } else {
                    tv.setTextColor(Color.parseColor("#BABFCC"));
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_edit_f5f6f7));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single selection: the tapped item is checked and all others are cleared. Tapping
                // the checked item again leaves it checked, so a selection can't be undone.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(position == i);
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
    }

    String complaintReason = "";

    @OnClick({R.id.ivAdd, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAdd:
                // Both storage permissions are requested, and the source dialog opens only when
                // the emitted result is true, meaning all were granted.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe(aBoolean -> {
                    if (aBoolean) {
                        showOpenDialog();
                    }
                });

                break;
            case R.id.tvConfirm:
                // Reset first so an earlier confirm can't leave a stale reason behind. With
                // nothing checked the error toast is shown and nothing is sent.
                complaintReason = "";
                // Stores the 1-based position of the checked reason as a string. For example, the
                // third option, 骚扰, gives "3".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck())
                        complaintReason = (i + 1) + "";
                }
                if (TextUtils.isEmpty(complaintReason)) {
                    showErrorToast("请选择举报类型");
                } else {
                    // With media attached, the upload callbacks call publish once the upload
                    // succeeds; otherwise publish runs at once with null for the media argument.
                    if (listImg != null && listImg.size() > 0)
                        uploadFile();
                    else
                        publish(null);
                }
                break;
            default:
                break;
        }
    }

    GroupController groupController;

    /**
     * Sends the complaint with the ids from the launch intent, the reason code, the typed text and
     * the media URL string, or null. Success shows the server message and closes the screen.
     * Failure leaves the screen open with its inputs, so confirm can be pressed again.
     */
    private void publish(String imgs) {
        showProgressDialog();
        // Created on first use and reused by later confirms.
        if (groupController == null)
            groupController = new GroupController();
        groupController.insertComplaint(getIntent().getIntExtra("complaintContentId", complaintContentId), imgs, complaintReason, et.getText().toString(), getIntent().getIntExtra("type", type), UserUtil.getInstanse().getUserId(), UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                showSuccessToast(baseBean.getMessage());
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    FileController fileController;

    /**
     * The progress dialog opened here is dismissed by the upload callbacks before publish opens
     * its own. Only the first item's type decides the route, so a list that starts with a video
     * takes the video path.
     */
    private void uploadFile() {
        showProgressDialog();
        if (listImg.get(0).getPictureType().contains("video")) {
            uploadVideo();
        } else {
            uploadImg();
        }

    }

    private void uploadImg() {
        if (fileController == null)
            fileController = new FileController();

        // Uses the same compressed, cropped, original order as the preview to pick each file.
        List<File> listFile = new ArrayList<>();
        for (int i = 0; i < listImg.size(); i++) {
            LocalMedia temp = listImg.get(i);
            if (!TextUtils.isEmpty(temp.getCompressPath())) {
                listFile.add(new File(temp.getCompressPath()));
            } else if (!TextUtils.isEmpty(temp.getCutPath())) {
                listFile.add(new File(temp.getCutPath()));
            } else {
                listFile.add(new File(temp.getPath()));
            }
        }

        // On success the returned URLs are joined with commas and the trailing comma is removed.
        // For example, URLs a and b give "a,b", which publish sends as the media string.
        fileController.uploadImg(listFile, this, new onCallBack<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                dismissProgressDialog();
                List<UploadBean.DataBean> temp = uploadBean.getData();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < temp.size(); i++) {
                    stringBuilder.append(temp.get(i).getHttpsUrl() + ",");
                }

                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                publish(stringBuilder.toString());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void uploadVideo() {
        if (fileController == null)
            fileController = new FileController();

        // Builds file paths the same way as uploadImg, but only the first entry is uploaded below.
        List<File> listFile = new ArrayList<>();
        for (int i = 0; i < listImg.size(); i++) {
            LocalMedia temp = listImg.get(i);
            if (!TextUtils.isEmpty(temp.getCompressPath())) {
                listFile.add(new File(temp.getCompressPath()));
            } else if (!TextUtils.isEmpty(temp.getCutPath())) {
                listFile.add(new File(temp.getCutPath()));
            } else {
                listFile.add(new File(temp.getPath()));
            }
        }

        // The single URL returned for the video is passed straight to publish as its media string.
        fileController.uploadVideo(listFile.get(0), this, new onCallBack<UploadVideoBean>() {
            @Override
            public void onSuccess(UploadVideoBean uploadBean) {
                dismissProgressDialog();
                publish(uploadBean.getData().getHttpsUrl());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Offers gallery, camera or cancel in a dialog that slides up from the bottom.
     */
    private void showOpenDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_camera_gallery;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog is dismissed before the picker opens, and the picker receives
                        // listImg along with its other arguments.
                        dialog.dismiss();
                        SelectorImageUtil.openGallery(ReportActivity.this, 9, 1, 2, 1021, 1024, false, listImg);
                    }
                });

                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        SelectorImageUtil.openImageCameraII(ReportActivity.this, false, listImg);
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

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results change the selection; a cancelled picker leaves listImg as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // replaces the current selection
                case 188:
                    // This result replaces the whole selection with what the picker returned.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    listImg.clear();

                    listImg.addAll(selectList);
                    adapterImg.notifyDataSetChanged();
                    // The add button hides at exactly nine items and shows otherwise. For example,
                    // picking 9 hides it; deleting one makes the row's delete handler show it
                    // again.
                    if (listImg.size() == 9)
                        ivAdd.setVisibility(View.GONE);
                    else
                        ivAdd.setVisibility(View.VISIBLE);
                    break;
                // appends to the current selection
                case 909:
                    // This result adds the returned media to the existing selection instead of
                    // replacing it.
                    listImg.addAll(PictureSelector.obtainMultipleResult(data));
                    adapterImg.notifyDataSetChanged();
                    if (listImg.size() == 9)
                        ivAdd.setVisibility(View.GONE);
                    else
                        ivAdd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One reason option: its label and whether it is the current selection. The grid adapter reads
     * both, and the click handler changes the flag.
     */
    static class CheckBean {
        String name;
        boolean isCheck;

        public CheckBean(String name, boolean isCheck) {
            this.name = name;
            this.isCheck = isCheck;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
