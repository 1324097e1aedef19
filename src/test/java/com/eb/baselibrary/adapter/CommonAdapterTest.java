package com.eb.baselibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.BaseApplication;
import com.eb.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommonAdapterTest {

    @Test
    public void emptyLayoutAfterLoadAndItemClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<String> list = new ArrayList<>();
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity.getApplicationContext(), R.layout.layout_empty, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ((TextView) holder.itemView).setText(s);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        final List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicked.add(position);
            }
        });

        // before the first response nothing shows; an empty response shows the empty layout
        layout(recyclerView);
        assertEquals(0, recyclerView.getChildCount());
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        layout(recyclerView);
        assertEquals(1, recyclerView.getChildCount());
        assertEquals("暂无数据", ((TextView) recyclerView.getChildAt(0)).getText().toString());
        recyclerView.getChildAt(0).performClick();
        assertEquals(0, clicked.size());

        list.add("a");
        list.add("b");
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        layout(recyclerView);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("b", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        recyclerView.getChildAt(1).performClick();
        assertEquals(1, clicked.size());
        assertSame(1, clicked.get(0));
    }

    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }
}
