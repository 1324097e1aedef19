/*
 * Sets up the ObjectBox store for this package: builder() wraps the model bytes from getModel in a
 * BoxStoreBuilder and registers SearchHistoryBean_ as its one entity.
 */
package com.eb.sixdemon.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(SearchHistoryBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The ids and long uids here must stay equal to those used for SearchHistoryBean below and
        // in SearchHistoryBean_ (entity 1, properties 1 and 2, index 1), or the model and the
        // entity metadata disagree.
        modelBuilder.lastEntityId(1, 6309474885769417694L);
        modelBuilder.lastIndexId(1, 6290338610638916608L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntitySearchHistoryBean(modelBuilder);

        return modelBuilder.build();
    }

    private static void buildEntitySearchHistoryBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SearchHistoryBean");
        entityBuilder.id(1, 6309474885769417694L).lastPropertyId(2, 9083198546783040927L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6536264203429373160L).flags(1);
        entityBuilder.property("SIX_HISTORY", 9).secondaryName("historyText").id(2, 9083198546783040927L).flags(2080).indexId(1, 6290338610638916608L);
        entityBuilder.entityDone();
    }
}
