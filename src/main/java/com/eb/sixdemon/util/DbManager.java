package com.eb.sixdemon.util;

import com.eb.sixdemon.SixApplication;
import com.eb.sixdemon.bean.SearchHistoryBean;
import com.eb.sixdemon.bean.SearchHistoryBean_;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.List;

public class DbManager {
    /**
     * The box is fetched at class load, so SixApplication.getBoxStore() must be ready before
     * DbManager is first touched.
     */
    private static final Box<SearchHistoryBean> historyBox = SixApplication.getBoxStore().boxFor(SearchHistoryBean.class);

    /**
     * 查询所有数据
     */
    public static List<SearchHistoryBean> queryAllData() {
        return historyBox.getAll();
    }

    /**
     * 删除所有数据
     */
    public static void delAllData() {
        historyBox.removeAll();
    }

    /**
     * 保存搜索记录，已有相同记录时不保存
     */
    public static void putData(String historyText) {
        //查询是不是有相同的数据
        Query<SearchHistoryBean> searchHistoryBeanQuery = historyBox.query().equal(SearchHistoryBean_.historyText, historyText).build();
        // Matches on exact text. An existing record is left as it is, and no duplicate is
        // inserted.
        SearchHistoryBean searchHistoryBean1 = searchHistoryBeanQuery.findFirst();
        if (searchHistoryBean1 == null) {
            SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
            searchHistoryBean.setHistoryText(historyText);
            historyBox.put(searchHistoryBean);
        }
    }
}
