/*
 * Binds ExperienceFragment's three layout views to its fields. bind looks each id up in source,
 * requires it to be present and casts it to the field's type. unbind sets the same three fields
 * back to null.
 */
package com.eb.sixdemon.view.index.group;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExperienceFragment$$ViewBinder<T extends ExperienceFragment> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each view is found with findRequiredView and then cast with castView. Both get the
        // quoted field description, which names the field in the error raised when the id is
        // absent or the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (NestedScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    @Override
    public void unbind(T target)
    {
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.scrollView = null;
    }
}
