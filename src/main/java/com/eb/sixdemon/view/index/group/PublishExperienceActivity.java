/*
 * Lets the user write an experience, attach pictures or a video from the gallery or camera, and
 * publish it. The shared list holds the picked media: onActivityResult fills it, the adapter shows
 * it as previews, each row's delete button trims it, and the upload methods read it. Tapping
 * confirm checks the text, then either publishes at once or first uploads the media through
 * FileController and passes the returned URL string to publish. A successful publish posts a
 * refresh event, opens PublishSuccessActivity and closes this screen.
 */
package com.eb.sixdemon.view.index.group;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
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
import com.eb.sixdemon.util.FileUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The generated view binder fills the Bind fields. groupController and fileController are created
 * only when first needed.
 */
public class PublishExperienceActivity extends BaseActivity {
    @Bind(R.id.et)
    EditText et;
    /**
     * Selected media in display order. The adapter renders it, the picker dialog is handed it, and
     * the upload methods turn each entry into a File.
     */
    List<LocalMedia> list;
    @Bind(R.id.ivAdd)
    ImageView ivAdd;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    CommonAdapter<LocalMedia> adapter;
    GroupController groupController;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    FileController fileController;

    /**
     * Takes no extras, because everything the screen needs comes from user input and UserUtil.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PublishExperienceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_experience);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "发布心得";
    }

    @Override
    protected void initData() {
        initRecyclerView();
        hideLoadingLayout();
    }

    /**
     * Binds the adapter to the empty list once, so later changes to list only need a notify call
     * to show up.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<LocalMedia>(getApplicationContext(), R.layout.item_publish_img, list) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia s, int position) {
                ImageView iv = holder.getView(R.id.iv);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                String path;
                // The file choice prefers the compressed file, then the cropped one, then the
                // original path. The upload methods use the same first two choices, so the preview
                // shows the file that will be sent.
                if (!TextUtils.isEmpty(s.getCompressPath())) {
                    path=s.getCompressPath();
                }else if (!TextUtils.isEmpty(s.getCutPath())) {
                    path=s.getCutPath();
                }else{
                    path=s.getPath();
                }
                // path is assigned in several branches, so it is not effectively final. This copy
                // lets the anonymous Glide target use it.
                String finalPath = path;
                // Glide loads the bitmap first to read its natural size. That size sets the
                // ImageView's layout params before the image is displayed.
                Glide.with(PublishExperienceActivity.this.getApplicationContext())
                        .asBitmap()
                        .load(path)
                        .into(new SimpleTarget<Bitmap>() {
                                  @Override
                                  public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                      int width = bitmap.getWidth();
                                      int height = bitmap.getHeight();
                                      // 设置宽度
                                      if (width > (DisplayUtil.getScreenWidth(getApplicationContext()) - DisplayUtil.dip2px(getApplicationContext(), 30))) {
                                          lp.width = DisplayUtil.getScreenWidth(getApplicationContext()) - DisplayUtil.dip2px(getApplicationContext(), 30);
                                          lp.height = (lp.width * height / width);
                                      } else {
                                          lp.width = width;
                                          lp.height = height;
                                      }
                                      Log.e("ok", "width = " +width);
                                      Log.e("ok", "height = " +height);
                                      iv.setLayoutParams(lp);
                                      iv.setImageBitmap(bitmap);
                                      // For a video, the size computed above is overridden with a
                                      // square as wide as the limit and the ivVideo overlay is
                                      // shown. Glide then loads a center-cropped frame from the
                                      // same path, with the default image as placeholder and on
                                      // error.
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
                                          // Pictures keep the computed size and are stretched to
                                          // it with FIT_XY. The overlay is hidden explicitly
                                          // because recycled rows may have shown it for a video.
                                          holder.setVisible(R.id.ivVideo, false);
                                          ImageUtil.setImage(getApplicationContext(), finalPath, iv);
                                          iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                      }
                                  }
                              }

                        );
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Removes by the position captured when this row was bound. The list can
                        // no longer be full after a removal, so the add button is shown again.
                        list.remove(position);
                        ivAdd.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Row taps do nothing; only the delete icon on a row acts.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

        });
    }

    @OnClick({R.id.ivAdd, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAdd://添加
                // RxPermissions emits true only when every requested permission is granted. Only
                // then does the picker dialog open; a refusal does nothing.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                showOpenDialog();
                            }
                        });
                break;
            case R.id.tvConfirm://确定
                // Text is required and media is optional. With media, publishing waits for the
                // upload and receives its URLs; without media, publish gets null for imgs.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    showErrorToast("请输入信息");
                } else {
                    if (list != null && list.size() > 0) {
                        uploadFile();
                    } else {
                        publish(null);
                    }
                }
                break;
        }
    }

    /**
     * Sends the text, the media string (comma-separated image URLs, one video URL, or null) and
     * the current user's id and token. On success it posts refresh_experience_list on EventBus,
     * opens the success screen and finishes. On failure the form stays filled, so the user can try
     * again.
     */
    private void publish(String imgs) {
        showProgressDialog();
        if (groupController == null) {
            groupController = new GroupController();
        }
        groupController.publishExperience(et.getText().toString(), imgs, UserUtil.getInstanse().getUserId(),
                UserUtil.getInstanse().getToken(), this, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissProgressDialog();
                        EventBus.getDefault().post(new MessageEvent("refresh_experience_list"));
                        PublishSuccessActivity.launch(PublishExperienceActivity.this);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    /**
     * Picks the upload route from the first item only. If its picture type contains "video", the
     * selection goes down the video path; otherwise it goes down the image path. The upload
     * callback dismisses the progress dialog opened here.
     */
    private void uploadFile() {
        showProgressDialog();
        Log.e("ok", "uploadFile getPictureType = " + list.get(0).getPictureType());
        if (list.get(0).getPictureType().contains("video")) {
            //上传视频
            uploadVideo();
        } else {
            //上传图片
            uploadImg();
        }
    }

    private void uploadImg() {
        if (fileController == null) {
            fileController = new FileController();
        }
        // Builds one File per selected item with the compressed, then cropped, then original
        // preference, so the number of files sent equals the list size.
        List<File> listFile = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocalMedia temp = list.get(i);
            if (!TextUtils.isEmpty(temp.getCompressPath())) {
                listFile.add(new File(temp.getCompressPath()));
            }else if (!TextUtils.isEmpty(temp.getCutPath())) {
                listFile.add(new File(temp.getCutPath()));
            }else{
                listFile.add(new File(temp.getPath()));
            }
        }
        fileController.uploadImg(listFile, this, new onCallBack<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                dismissProgressDialog();
                List<UploadBean.DataBean> temp = uploadBean.getData();
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the returned https URLs with commas and then drops the trailing comma. For
                // example, u1 and u2 build "u1,u2," and end as "u1,u2". publish then opens its own
                // progress dialog.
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
        if (fileController == null) {
            fileController = new FileController();
        }
        List<File> listFile = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocalMedia temp = list.get(i);
            if (!TextUtils.isEmpty(temp.getCompressPath())) {
                listFile.add(new File(temp.getCompressPath()));
            }else if (!TextUtils.isEmpty(temp.getCutPath())) {
                listFile.add(new File(temp.getCutPath()));
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                listFile.add(FileUtil.uriToFile(Uri.parse(temp.getPath()),getApplicationContext()));
            }else{
                listFile.add(new File(temp.getPath()));
            }
        }
        Log.e("ok", "uploadFile uploadVideo = " + listFile.get(0).getPath());
        // Only the first File is uploaded, and its single URL is the string publish receives.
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

    private void showOpenDialog() {
        // Bottom dialog offering gallery, camera or cancel, where each choice closes the dialog
        // first. Both pickers receive the current list along with the activity.
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_camera_gallery;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        SelectorImageUtil.openGalleryNoCrop(PublishExperienceActivity.this, 9, 1, 2, 1024, 1024, false, list);
                    }
                });
                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        SelectorImageUtil.openImageCameraII(PublishExperienceActivity.this, false, list);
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
        Log.e("onActivityResult", "resultCode::" + resultCode);
        Log.e("onActivityResult", "requestCode::" + requestCode);
        // Results are handled only when resultCode is RESULT_OK. The switch decides whether the
        // shared update after it runs.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This case does nothing inside the switch, so control goes on to the shared code
                // below, which clears list before refilling it.
                case 188:
                    break;
                // After this case breaks, the shared code below also runs and appends the result
                // to list without clearing it.
                case 909:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(selectList);
                    adapter.notifyDataSetChanged();
                    if (list.size() == 9) {
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;
                // Any other request code leaves here, so list and the add button stay as they
                // were.
                default:
                    return;
            }
            List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
            // The gallery (188) answers with the earlier selection plus the new picks.
            if (requestCode == 188) {
                list.clear();
            }
            // 多选模式 重新传递 选择图片数据。
            list.addAll(selectList2);
            adapter.notifyDataSetChanged();
            // The add button hides once list holds exactly 9 items and shows otherwise. For
            // example, 8 held plus 1 picked hides it.
            if (list.size() == 9) {
                ivAdd.setVisibility(View.GONE);
            } else {
                ivAdd.setVisibility(View.VISIBLE);
            }
            // Logs each picked item's compressed, original and cropped paths.
            for (LocalMedia media : selectList2) {
                Log.e("onActivityResult", "压缩::" + media.getCompressPath());
                Log.e("onActivityResult", "原图::" + media.getPath());
                Log.e("onActivityResult", "裁剪::" + media.getCutPath());
            }
        }
    }
}
