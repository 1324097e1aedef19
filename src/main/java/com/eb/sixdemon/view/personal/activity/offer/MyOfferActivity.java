/*
 * Shows the user's offers in three pager pages, each filtered by an adoptId argument, with three
 * radio buttons acting as the page switcher and a text button that opens the publish screen.
 * launch sends users without a token to the login screen instead. initData wires the radio
 * listeners, builds the pager's fragments and hides the loading layout. The radio listeners keep
 * one button checked and bold and move the pager to that button's index. setScroll(false) is
 * applied to the pager after its adapter is set.
 */
package com.eb.sixdemon.view.personal.activity.offer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;
import com.eb.sixdemon.view.index.group.PublishOfferActivity;
import com.eb.sixdemon.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOfferActivity extends BaseActivity {
    @Bind(R.id.rbAll)
    RadioButton rbAll;
    @Bind(R.id.rbUnAdopted)
    RadioButton rbUnAdopted;
    @Bind(R.id.rbAdopted)
    RadioButton rbAdopted;
    @Bind(R.id.viewPager)
    XViewPager viewPager;
    /**
     * These are kept as fields so each page fragment stays reachable after the pager adapter is
     * built.
     */
    MyOfferFragment myOfferFragmentAll;
    MyOfferFragment myOfferFragmentUnAdopted;
    MyOfferFragment myOfferFragmentAdopted;
    ViewPagerAdapter viewPagerAdapter;
    @Bind(R.id.tvPublish)
    TextView tvPublish;

    /**
     * A null or empty token counts as logged out, so the login activity is launched with a title
     * string rather than this screen.
     */
    public static void launch(Context context) {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(context, "登录");
        } else {
            context.startActivity(new Intent(context, MyOfferActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_offer);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的悬赏";
    }

    @Override
    protected void initData() {
        initRadiuButon();
        initViewPager();
        hideLoadingLayout();
    }

    /**
     * Pages are added in the order all, unadopted, adopted, matching radio indices 0, 1 and 2. The
     * adoptId passed to the pages is 0, 2 and 1, so the second tab asks for adoptId 2 and the
     * third for 1. Titles are added in the same order, so the adapter pairs each title with its
     * page by position.
     */
    private void initViewPager() {
        List<Fragment> listFragment = new ArrayList<>();
        //全部
        myOfferFragmentAll = new MyOfferFragment();
        Bundle bundleAll = new Bundle();
        bundleAll.putInt("adoptId", 0);
        myOfferFragmentAll.setArguments(bundleAll);
        //未采纳
        myOfferFragmentUnAdopted = new MyOfferFragment();
        Bundle bundleUnAdopted = new Bundle();
        bundleUnAdopted.putInt("adoptId", 2);
        myOfferFragmentUnAdopted.setArguments(bundleUnAdopted);
        //已采纳
        myOfferFragmentAdopted = new MyOfferFragment();
        Bundle bundleAdopted = new Bundle();
        bundleAdopted.putInt("adoptId", 1);
        myOfferFragmentAdopted.setArguments(bundleAdopted);
        listFragment.add(myOfferFragmentAll);
        listFragment.add(myOfferFragmentUnAdopted);
        listFragment.add(myOfferFragmentAdopted);
        List<String> listTitle = new ArrayList<>();
        listTitle.add("全部");
        listTitle.add("未采纳");
        listTitle.add("已采纳");
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setScroll(false);
    }

    /**
     * Each listener acts only when its button is checked, not when it is unchecked. It bolds its
     * own button, resets the other two to normal and unchecks them, then selects its page. Those
     * unchecks re-enter the sibling listeners with isChecked false, which do nothing, so the calls
     * cannot loop.
     */
    private void initRadiuButon() {
        rbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbAdopted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbUnAdopted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbAdopted.setChecked(false);
                    rbUnAdopted.setChecked(false);
                    viewPager.setCurrentItem(0);
                }
            }
        });
        rbUnAdopted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbUnAdopted.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbAdopted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbAdopted.setChecked(false);
                    rbAll.setChecked(false);
                    viewPager.setCurrentItem(1);
                }
            }
        });
        rbAdopted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbAdopted.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbUnAdopted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbUnAdopted.setChecked(false);
                    rbAll.setChecked(false);
                    viewPager.setCurrentItem(2);
                }
            }
        });
        // Checking the first button after all listeners are attached fires its listener, so the
        // screen starts with the all button bold and page 0 selected.
        rbAll.setChecked(true);
    }

    /**
     * This handler is reached through the ViewBinder's click listener on tvPublish and opens the
     * offer publishing screen.
     */
    @OnClick(R.id.tvPublish)
    public void onViewClicked() {
        PublishOfferActivity.launch(this);
    }
}
