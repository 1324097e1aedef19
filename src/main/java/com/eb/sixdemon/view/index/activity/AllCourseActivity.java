/*
 * Shows all course categories as a horizontal tab strip above a pager that holds one
 * CourseFragment per category. initData builds the tab list and adapter first, then asks
 * CourseController for the categories. On success, setData puts an extra entry first and marks it
 * checked, then creates the fragments and pager adapter so that tab index and page index match.
 * Tab clicks move the checked flag and select the same page, and a failed request goes to
 * setLoadingError instead.
 */
package com.eb.sixdemon.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.CourseTypeBean;
import com.eb.sixdemon.controller.CourseController;
import com.eb.sixdemon.network.onCallBack;
import com.eb.sixdemon.view.index.fragment.CourseFragment;

import java.util.ArrayList;
import java.util.List;

public class AllCourseActivity extends BaseActivity {

    @Bind(R.id.recyclerViewTab)
    RecyclerView recyclerViewTab;
    @Bind(R.id.viewPager)
    XViewPager viewPager;
    /**
     * Created on the first getTabData call and reused afterwards.
     */
    CourseController courseController;
    CommonAdapter<CourseTypeBean.DataBean> adapter;
    /**
     * Backs the tab adapter; setData clears and refills this same instance, so the adapter sees
     * new entries without being recreated.
     */
    List<CourseTypeBean.DataBean> list;
    List<Fragment> listFragment;
    List<String> listTitle;
    ViewPagerAdapter viewPagerAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AllCourseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_course);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "全部课程";
    }

    @Override
    protected void initData() {
        // Must run before getTabData, because setData clears list and notifies adapter, and both
        // are created by initRecyclerView.
        initRecyclerView();
        getTabData();
    }

    private void getTabData() {
        if (courseController == null) {
            courseController = new CourseController();
        }
        courseController.getCourseType(this, new onCallBack<CourseTypeBean>() {

            @Override
            public void onSuccess(CourseTypeBean courseTypeBean) {
                setData(courseTypeBean.getData());
            }

            @Override
            public void onFail(String msg) {
                setLoadingError(msg);
            }
        });
    }

    private void setData(List<CourseTypeBean.DataBean> data) {
        list.clear();
        // Synthetic first tab with category id -1, passed to its fragment like any real id; for
        // example, three categories from the server give four tabs and four fragments, with the
        // real ones at positions 1 to 3.
        CourseTypeBean.DataBean dataBean = new CourseTypeBean.DataBean();
        dataBean.setCourseClassifyId(-1);
        dataBean.setCourseClassifyName("全部");
        list.add(dataBean);
        // Expects a non-null list from the response, since addAll throws on null.
        list.addAll(data);
        list.get(0).setCheck(true);
        adapter.notifyDataSetChanged();

        listFragment = new ArrayList<>();
        listTitle = new ArrayList<>();
        // Fragments are built in list order, each with its category id under the "id" argument
        // key, so position i in the tab strip and in the pager refer to the same category.
        for (int i = 0; i < list.size(); i++) {
            CourseFragment courseFragment = new CourseFragment();
            listTitle.add(list.get(i).getCourseClassifyName());
            Bundle bundle = new Bundle();
            bundle.putInt("id", list.get(i).getCourseClassifyId());
            courseFragment.setArguments(bundle);
            listFragment.add(courseFragment);
        }
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewPager.setAdapter(viewPagerAdapter);
        hideLoadingLayout();
    }

    private void initRecyclerView() {
        recyclerViewTab.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewTab.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new CommonAdapter<CourseTypeBean.DataBean>(getApplicationContext(), R.layout.item_caurse_type, list) {
            @Override
            protected void convert(ViewHolder holder, CourseTypeBean.DataBean item, int position) {
                holder.setText(R.id.tv, item.getCourseClassifyName());
                TextView tv = holder.getView(R.id.tv);
                // The checked item gets the highlight background and red bold text; unchecked
                // items have the background cleared and the grey normal style restored, which
                // matters because row views are reused.
                if (item.isCheck()) {
                    holder.setBackgroundDrawable(R.id.tv, getResources().getDrawable(R.drawable.bg_r15_05ff0e00));
                    holder.setTextColor(R.id.tv, Color.parseColor("#FF0E00"));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    holder.setBackgroundDrawable(R.id.tv, null);
                    holder.setTextColor(R.id.tv, Color.parseColor("#B9BFCD"));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        };
        recyclerViewTab.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rewrites every item's flag so only the clicked position stays checked, then
                // redraws all rows.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(position == i);
                }
                adapter.notifyDataSetChanged();
                // Pages mirror tabs one to one, so the click position is used directly as the page
                // index.
                viewPager.setCurrentItem(position);
            }
        });
        // setScroll(false) is applied to the pager; here, page changes come from the tab click
        // handler's setCurrentItem.
        viewPager.setScroll(false);
    }
}
