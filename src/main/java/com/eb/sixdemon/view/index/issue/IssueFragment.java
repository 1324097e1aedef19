/*
 * Empty fragment on BaseFragment: it reports layout id 0 and its initData does nothing.
 */
package com.eb.sixdemon.view.index.issue;

import com.eb.baselibrary.view.BaseFragment;

public class IssueFragment extends BaseFragment {
    @Override
    protected int setLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
