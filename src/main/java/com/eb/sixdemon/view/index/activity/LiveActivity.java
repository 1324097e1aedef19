/*
 * Shows a live screen with two tabs over a pager, and both pages use LiveFragment. onCreate sets
 * the layout and binds the views, then initData connects the pager adapter to the tab layout.
 * initData also replaces each tab's content with an inflated custom view and keeps each tab's text
 * selection in step with the selected tab.
 */
package com.eb.sixdemon.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sixdemon.R;
import com.eb.sixdemon.view.index.adapter.LiveFragmentListAdapter;
import com.eb.sixdemon.view.index.fragment.LiveFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity {


    @Bind(R.id.tb_filtrate)
    XTabLayout tbFiltrate;
    @Bind(R.id.vp)
    ViewPager vp;
    private List<String> titles;
    private List<Class> fragments;
    private LiveFragmentListAdapter adapter;

    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, LiveActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Binding must come after setContentView, because it looks up the views in the layout that
        // was just set.
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "直播";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("直播中");
        titles.add("预告");
        fragments.add(LiveFragment.class);
        fragments.add(LiveFragment.class);

        // titles and fragments share indexes: page 0 is 直播中 and page 1 is 预告.
        adapter = new LiveFragmentListAdapter((getSupportFragmentManager()), fragments, titles);
        vp.setAdapter(adapter);
        tbFiltrate.setupWithViewPager(vp);

        // Tabs 0 and 1 exist only because setupWithViewPager created one tab per adapter page, two
        // here.
        XTabLayout.Tab one = tbFiltrate.getTabAt(0);
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_live_tab, null);
        ((TextView) view1.findViewById(R.id.tab_text)).setText(titles.get(0));
        ((TextView) view1.findViewById(R.id.tab_text)).setSelected(true);
        // The first tab's text is marked selected by hand, because the listener added below only
        // reacts to later changes in selection.
        one.setCustomView(view1);

        XTabLayout.Tab two = tbFiltrate.getTabAt(1);
        View view1_two = LayoutInflater.from(this).inflate(R.layout.item_live_tab, null);
        ((TextView) view1_two.findViewById(R.id.tab_text)).setText(titles.get(1));
        two.setCustomView(view1_two);

        tbFiltrate.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Selection is shown on the tab_text view rather than the tab itself, so every tab
                // needs the custom view set above.
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }
}
