/*
 * Describes SearchHistoryBean to ObjectBox: its names, entity id, the id and historyText
 * properties, and the id getter and cursor factory the store uses to read ids and open cursors.
 * Its entity id 1 and property ids 1 and 2 match MyObjectBox's model.
 */
package com.eb.sixdemon.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SearchHistoryBean_ implements EntityInfo<SearchHistoryBean> {

    public static final String __DB_NAME = "SearchHistoryBean";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "SearchHistoryBean";

    public static final Class<SearchHistoryBean> __ENTITY_CLASS = SearchHistoryBean.class;

    public static final CursorFactory<SearchHistoryBean> __CURSOR_FACTORY = new SearchHistoryBeanCursor.Factory();
    @Internal
    static final SearchHistoryBeanIdGetter __ID_GETTER = new SearchHistoryBeanIdGetter();

    /**
     * __INSTANCE must be created before id and historyText, because static fields initialize in
     * text order and both pass __INSTANCE; if it were moved below them, they would receive null.
     */
    public final static SearchHistoryBean_ __INSTANCE = new SearchHistoryBean_();

    public final static Property<SearchHistoryBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<SearchHistoryBean> historyText = new Property<>(__INSTANCE, 1, 2, String.class, "historyText", false, "SIX_HISTORY");

    public final static Property<SearchHistoryBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        historyText
};

    public final static Property<SearchHistoryBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "SearchHistoryBean";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Class<SearchHistoryBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SearchHistoryBean";
    }

    @Override
    public Property<SearchHistoryBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SearchHistoryBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SearchHistoryBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchHistoryBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class SearchHistoryBeanIdGetter implements IdGetter<SearchHistoryBean> {
        @Override
        public long getId(SearchHistoryBean object) {
            // Reads the field directly, so it returns 0 for an object that has not yet been put.
            return object.id;
        }
    }
}
