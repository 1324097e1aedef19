/*
 * Writes SearchHistoryBean objects to the store: put passes the id and text to the native collect
 * call and copies the returned id back. Factory makes one cursor per transaction handle.
 */
package com.eb.sixdemon.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SearchHistoryBeanCursor extends Cursor<SearchHistoryBean> {
    private static final SearchHistoryBean_.SearchHistoryBeanIdGetter ID_GETTER = SearchHistoryBean_.__ID_GETTER;

    private static final int __ID_historyText = SearchHistoryBean_.historyText.id;

    public SearchHistoryBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistoryBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchHistoryBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID assigned to the entity.
     */
    @Override
    public final long put(SearchHistoryBean entity) {
        String historyText = entity.getHistoryText();
        // A null text gets property id 0, which makes the collect call skip that slot, so the
        // object is stored without text.
        int __id1 = historyText != null ? __ID_historyText : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, __id1, historyText, 0, null, 0, null, 0, null, 0, 0L, 0, 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // An input id of 0 means a new object, so the store assigns one. Writing it back makes
        // later puts update that record instead of adding another.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<SearchHistoryBean> {

        @Override
        public Cursor<SearchHistoryBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SearchHistoryBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
