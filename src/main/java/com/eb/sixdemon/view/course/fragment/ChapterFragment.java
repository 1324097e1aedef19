/*
 * Shows a course's chapters as a list fetched page by page from the listCourseChapter endpoint,
 * and routes each tap either to a buy or invite sheet or to a reading or playback screen. initData
 * reads the course id and the purchase flag from the arguments and further course details from the
 * host CourseDetailActivity. It then builds the adapter, wires refresh and sort, and calls
 * loadData. loadData fills mData, which the row binder, the click handler and the sort button all
 * read, while the global Constant.currentPlayChapterId marks the row that shows the play icon. The
 * buy sheet leads either to CourseBuyActivity or, through getUserInfo, to showShareDialog, which
 * draws an invite QR code and offers save and share actions.
 */
package com.eb.sixdemon.view.course.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.view.BaseToastActivity;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.ChapterListBean;
import com.eb.sixdemon.bean.UserInfoBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.controller.GroupController;
import com.eb.sixdemon.network.ErrorInfo;
import com.eb.sixdemon.network.OnError;
import com.eb.sixdemon.network.RequestParamUtils;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.util.NotificationUtil;
import com.eb.sixdemon.util.QrCodeUtil;
import com.eb.sixdemon.util.ShareUtil;
import com.eb.sixdemon.view.course.CourseBuyActivity;
import com.eb.sixdemon.view.course.CourseDetailActivity;
import com.eb.sixdemon.view.course.PlayDetailActivity;
import com.eb.sixdemon.view.course.PlayDetailTextActivity;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ChapterFragment extends BaseFragment {

    @Bind(R.id.rlv_list)
    RecyclerView rlvList;

    /**
     * Read from the "content" argument; it is used by every request, screen launch and invite link
     * in this class.
     */
    String courseId;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * 1-based page number sent to listCourseChapter; refresh resets it to 1, and a response for
     * page 1 replaces mData instead of appending to it.
     */
    private int page = 1;
    private CommonAdapter<ChapterListBean.DataBean> commonAdapter;
    /**
     * Rows shown by the list; filled by loadData, reversed in place by the sort button, and passed
     * whole to the player screens together with a tapped position.
     */
    private List<ChapterListBean.DataBean> mData;
    @Bind(R.id.tvTotalChapter)
    TextView tvTotalChapter;
    @Bind(R.id.ivSort)
    ImageView ivSort;
    /**
     * Total chapter count reported by the last response, which can exceed mData.size(); it is
     * passed as text to CourseBuyActivity.
     */
    int totalChapter;
    /**
     * Purchase flag from the arguments; while it is true, no row shows the pay badge and no tap
     * opens the buy sheet.
     */
    boolean isBuy;
    String courseTitle;
    String courseContent;
    String convert;
    float price;
    /**
     * Created lazily on the first getUserInfo call, then reused.
     */
    GroupController groupController;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_chapte;
    }

    @Override
    protected void initData() {
        // Both values come from the fragment's arguments, so the fragment must be created with an
        // arguments bundle; without one, getArguments() returns null and this line throws.
        courseId = getArguments().getString("content");
        isBuy = getArguments().getBoolean("isBuy");
        Logger.e("课程id>>>>>>" + courseId);
        // These casts tie the fragment to CourseDetailActivity as its host; any other host throws
        // ClassCastException here.
        convert = ((CourseDetailActivity) getActivity()).getConvert();
        courseTitle = ((CourseDetailActivity) getActivity()).getCourseTitle();
        courseContent = ((CourseDetailActivity) getActivity()).getCourseContent();
        mData = new ArrayList<>();
        // The adapter and its click listener are created only once per fragment instance; on a
        // later call, only a redraw is requested.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<ChapterListBean.DataBean>(getActivity(), R.layout.list_chapter, mData) {
                @Override
                protected void convert(ViewHolder holder, ChapterListBean.DataBean bean, int position) {
                    // Binds one chapter row: sort number, name, play count and duration, plus the
                    // pay badge and the now-playing icon.
                    TextView tvNum = (TextView) holder.getView(R.id.tv_num);
                    holder.setTextColor(R.id.tv_chapter, getResources().getColor(R.color.color_33));
                    tvNum.setText(bean.getCourseChapterSort() + "");
                    holder.setText(R.id.tv_chapter, bean.getCourseChapterName());
                    holder.setText(R.id.tv_play_num, bean.getCourseChapterPlayNum() + "");
                    holder.setText(R.id.tv_time, bean.getCourseChapterTimeLength());
                    if (TextUtils.isEmpty(bean.getCourseChapterTimeLength())) {
                        holder.setVisible(R.id.tv_time, false);
                    } else {
                        holder.setVisible(R.id.tv_time, true);
                        //已经转过格式了
                        if (bean.getCourseChapterTimeLength().contains(":")) {
                            holder.setText(R.id.tv_time, bean.getCourseChapterTimeLength());
                        }
                        else {
                            holder.setText(R.id.tv_time, TimeUtil.secToTime(Integer.valueOf(bean.getCourseChapterTimeLength())));
                        }
                    }
                    // The pay badge is considered only for a user whose getVIP() is not 1, who has
                    // not bought the course, and whose VIP time, compared in seconds, has been
                    // reached; it then shows on each chapter whose isFree is not 1. Example: with
                    // VIPTime 1000 and the current time at 999 s, the badge stays hidden.
                    if (UserUtil.getInstanse().getVIP() != 1 && !isBuy && System.currentTimeMillis() / 1000 >= UserUtil.getInstanse().getVIPTime()){
                        holder.setVisible(R.id.tvPay, bean.getIsFree() != 1);
                    }
                    else{
                        holder.setVisible(R.id.tvPay, false);
                    }

                    // The row whose id equals the global current chapter id swaps its number for
                    // the play icon; every other row shows its number.
                    if (bean.getCourseChapterId() == Constant.currentPlayChapterId) {
                        holder.setVisible(R.id.tv_num, false);
                        holder.setVisible(R.id.ivPlay, true);
                    } else {
                        holder.setVisible(R.id.tv_num, true);
                        holder.setVisible(R.id.ivPlay, false);
                    }

                }
            };


            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The buy sheet opens only when the chapter's isFree is 2, the user is not
                    // VIP, the VIP time has strictly passed, and the course is not bought; in
                    // every other case the tap goes on to open the chapter.
                    int isFree = mData.get(position).getIsFree();
                    if (isFree == 2 && UserUtil.getInstanse().getVIP() != 1
                            && System.currentTimeMillis() / 1000 > UserUtil.getInstanse().getVIPTime()
                            && isFree == 2 && !isBuy){
                        dialogChapterBuy();
                        return;
                    }

                    // The host's courseType picks the screen: 3 opens PlayDetailTextActivity, and
                    // any other value opens PlayDetailActivity after the permission checks, with
                    // courseType == 1 passed as a flag.
                    int courseType = ((CourseDetailActivity)getActivity()).getCourseType();
                    Log.e("PlayDetailActivity","courseType = " + courseType);
                    // The course type is written onto the first row only, and that list is what
                    // the launched screen receives.
                    mData.get(0).setCourseType(courseType);

                    if (courseType == 3)
                    {
                        PlayDetailTextActivity.launch(getActivity(),position,mData,courseId);
                    }
                    else {
                        // Before the player opens, notification permission must be on, and the
                        // background-start status must not read 1; each failed check opens
                        // gotoNotifySetting with its own type and drops the tap.
                        if (!NotificationUtil.checkNotifySetting(getActivity()))
                        {
                            gotoNotifySetting(0);
                            return;
                        }
                        if (NotificationUtil.getvivoBgStartActivityPermissionStatus(getActivity()) == 1)
                        {
                            gotoNotifySetting(1);
                            return;
                        }
                        ((CourseDetailActivity) getActivity()).getIsCollection();
                        Constant.isIndexLaunchAudio = false;
                        // Tapping the chapter that is already current relaunches the player with
                        // Constant.currentPlayProgress, so playback resumes; any other chapter
                        // first becomes the current one and starts from progress 0.
                        if (Constant.currentPlayChapterId == mData.get(position).getCourseChapterId()) {
                            PlayDetailActivity.launch(getActivity(), mData, courseId, convert,
                                    courseType == 1,mData.get(position).getCourseName(),mData.get(position).getContentAddr(),
                                    mData.get(position).getCourseChapterId(),mData.get(position).getCourseChapterName(),
                                    mData.get(position).getCourseChapterSort(), Constant.currentPlayProgress,false);
                        } else {
                            Constant.currentPlayChapterId = mData.get(position).getCourseChapterId();
                            PlayDetailActivity.launch(getActivity(), mData, courseId, convert,
                                    courseType == 1,mData.get(position).getCourseName(),mData.get(position).getContentAddr(),
                                    mData.get(position).getCourseChapterId(),mData.get(position).getCourseChapterName(),
                                    mData.get(position).getCourseChapterSort(), 0,false);
                        }
                    }

                }
            });
        } else {
            commonAdapter.notifyDataSetChanged();
        }

        rlvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_line));
        rlvList.addItemDecoration(dividerItemDecoration);
        rlvList.setAdapter(commonAdapter);
        loadData(courseId);

        // Refresh resets page to 1 so that loadData replaces the list, while load-more advances
        // page; load-more is switched off just below, so only pull-to-refresh fires.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData(courseId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData(courseId);
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);

        ivSort.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reverses the in-memory order, so later taps pass positions in the reversed list;
                // the next page-1 load restores the server's order.
                Collections.reverse(mData);
                commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });

    }

    /**
     * type 0 stands for missing notification permission and any other value for the lock-screen or
     * background screen permission; the value picks both the dialog message and the settings
     * screen opened on confirm.
     */
    private void gotoNotifySetting(int type){
        String title = "权限";
        if (type == 0)
        {
            title = "权限";
        }
        String message;
        if (type == 0)
        {
            message = "尚未开启通知权限，点击去开启";
        }
        else{
            message = "尚未开启锁屏显示或后台界面权限，点击去开启";
        }
        DialogUtil.showDefaultDialog(getActivity(),title,message,
                "取消","确认", getActivity().getResources().getColor(R.color.main_color_org),
                getActivity().getResources().getColor(R.color.main_color_org),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                        // If starting the chosen settings screen throws, the catch opens the app
                        // details screen instead, addressed by a package URI built from this app's
                        // package name.
                        try {
                            Intent intent = new Intent();
                            if (type == 0){
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            }else{
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            }
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getActivity().getApplicationInfo().uid);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Bottom sheet offering three ways to get the course. When tvBuy is pressed, the checked radio
     * button picks the path, and the sheet closes in every case, even when no option is checked.
     */
    private void dialogChapterBuy() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_chapter_buy;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_rb);
                RadioButton rb_buy = conentView.findViewById(R.id.rb_buy);
                TextView tvBuy = conentView.findViewById(R.id.tv_buy);
                // This local price, read from the host, is the one shown and passed on; it shadows
                // the price field.
                float price = ((CourseDetailActivity) getActivity()).getPrice();
                rb_buy.setText(FormatUtil.setDoubleToString(price) + "元购买");
                tvBuy.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_buy) {
                            CourseBuyActivity.launch(getActivity(), courseId, convert, courseTitle, totalChapter + "", price);
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_register) {
                            // Both invite paths fetch user info first, because the invite text
                            // needs the user's current inviteNum; 0 means register and 1 means
                            // distribution.
                            getUserInfo(0);
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_distribution) {
                            getUserInfo(1);
                        }
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Shows a progress dialog and queries the user's info through GroupController. On success it
     * passes inviteNum and the chosen type to showShareDialog; on failure it shows the error
     * message. Both paths dismiss the progress dialog.
     */
    private void getUserInfo(int type){
        showProgressDialog();
        if (groupController == null)
            groupController = new GroupController();
        groupController.getUserInfo(UserUtil.getInstanse().getUserId(),
                UserUtil.getInstanse().getToken(), this, new onCallBack<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        dismissProgressDialog();
                        showShareDialog(type,userInfoBean.getData().getInviteNum());
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    /**
     * type 0 builds the registration invite link and text, and any other value builds the purchase
     * invite; the same link feeds the QR image and both share buttons.
     */
    private void showShareDialog(final int type,int inviteNum){

        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_register;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                String url;
                if (type == 0)//邀请注册
                {
                    url = "http://share.example/dist/register?toJoin=1&userId=" + UserUtil.getInstanse().getUserId() + "&courseId=" + courseId;
                }
                else//邀请购买
                {
                    url = "http://share.example/dist/buy?courseId=" + courseId + "&&invitationUserId=" + UserUtil.getInstanse().getUserId();
                }

                TextView tvDesc = conentView.findViewById(R.id.tvDesc);
                if (type == 0){
                    tvDesc.setText("成功邀请" + inviteNum + "个用户注册，即可免费获得该课程");
                }
                else
                    tvDesc.setText("成功邀请" + inviteNum + "个用户购买，即可免费获得该课程");

                ImageView ivCode = conentView.findViewById(R.id.ivCode);
                QrCodeUtil.createQRcodeImage(getActivity(),ivCode,url);

                // The area that ShareUtil.saveImg renders into the saved image.
                ConstraintLayout clContent = conentView.findViewById(R.id.clContent);

                conentView.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });

                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Saving needs both storage permissions; RxPermissions emits true only
                        // when every requested permission is granted, so a refusal does nothing
                        // and leaves the dialog open.
                        new RxPermissions(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).subscribe(b -> {
                            if (b) {
                                ShareUtil.saveImg((BaseToastActivity)getActivity(), clContent, new ShareUtil.onShareCallBack() {
                                    @Override
                                    public void onComplete() {
                                        dialog.dismiss();
                                        showSuccessToast("保存成功");
                                    }

                                    @Override
                                    public void onError(String msg) {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        });

                    }
                });


                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Only onComplete closes the dialog and confirms the share; on error or
                        // cancel, the dialog stays open with nothing shown.
                        ShareUtil.share(url,
                                ((CourseDetailActivity) getActivity()).getConvert(),
                                ((CourseDetailActivity) getActivity()).getCourseTitle(),
                                ((CourseDetailActivity) getActivity()).getCourseContent(),
                                2, new ShareUtil.onShareCallBack() {
                                    @Override
                                    public void onComplete() {
                                        dialog.dismiss();
                                        showSuccessToast("分享成功");
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Same flow as the button above, with the integer argument 1 instead of 2.
                        ShareUtil.share(url,
                                ((CourseDetailActivity) getActivity()).getConvert(),
                                ((CourseDetailActivity) getActivity()).getCourseTitle(),
                                ((CourseDetailActivity) getActivity()).getCourseContent(),
                                1, new ShareUtil.onShareCallBack() {
                                    @Override
                                    public void onComplete() {
                                        dialog.dismiss();
                                        showSuccessToast("分享成功");
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Requests one page of Constant.limit chapters for the current page and merges it into mData.
     * RxLife.asOnMain delivers the results on the main thread and disposes of the request along
     * with this fragment.
     */
    private void loadData(String courseId) {
        showProgressDialog();
        RxHttp
                .get("/app/homePage/course/listCourseChapter")
                .addHeader("Authorization", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listCourseChapter(courseId, Constant.limit, page, 1))
                .asObject(ChapterListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<ChapterListBean>() {
                    @Override
                    public void accept(ChapterListBean chapterListBean) throws Exception {
                        Logger.json(chapterListBean.toString());
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // A response for page 1 replaces the list and later pages append to it;
                        // each incoming row has its play flag reset to false.
                        if (page == 1)
                            mData.clear();
                        for (ChapterListBean.DataBean bean : chapterListBean.getData()){
                            bean.setPlay(false);
                            mData.add(bean);
                        }
                        // The header shows the server's total count rather than the number of
                        // loaded rows; for example, a count of 12 displays "共12集".
                        totalChapter = chapterListBean.getCount();
                        tvTotalChapter.setText("共" + chapterListBean.getCount() + "集");
                        // A page with fewer than Constant.limit rows marks the end of the list; a
                        // full page clears the no-more-data state so that another load can be
                        // tried.
                        if (chapterListBean.getData().size() < Constant.limit)
                        {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        else{
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On error, mData is left unchanged and the error text is shown as a
                        // toast.
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        showErrorToast(error.getErrorMsg());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The redraw runs from the completion action, which comes after accept has
                        // applied the response; after a failed request, the list is not redrawn.
                        if (commonAdapter != null){
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // A "refresh_course_list" event redraws every row, so the play icon and the pay badges are
        // re-evaluated against the current global state.
        if (messageEvent.getMessage().equals("refresh_course_list")) {
            commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after BaseFragment has inflated the root, so the @Bind fields are null
        // until this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the @Bind fields to null, so the fragment stops referencing the destroyed
        // view hierarchy.
        ButterKnife.unbind(this);
    }


}
