/*
 * Stores one search history text as an ObjectBox entity.
 */
package com.eb.sixdemon.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.NameInDb;
import io.objectbox.annotation.Unique;

@Entity
public class SearchHistoryBean {
    /**
     * id is package-private so SearchHistoryBeanCursor and SearchHistoryBean_ can read and set it
     * directly.
     */
    @Id
    long id;
    @NameInDb("SIX_HISTORY")
    @Index
    @Unique
    private String historyText;

    public String getHistoryText() {
        return historyText;
    }

    public void setHistoryText(String historyText) {
        this.historyText = historyText;
    }
}
