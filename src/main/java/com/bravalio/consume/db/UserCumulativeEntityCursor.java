/*
 * Writes UserCumulativeEntity objects into an ObjectBox store. put() sends four strings through
 * collect400000 to open a record, then sends two more strings and the long timeMillSec through
 * collect313311, which completes the record and returns its id. The object id is kept in userId:
 * the shared getter reads it, and put() overwrites it with the id the store returns.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "UserCumulativeEntity". Also holds static IDs for its properties.
 */
public final class UserCumulativeEntityCursor extends Cursor<UserCumulativeEntity> {
    /**
     * Getter instance shared with UserCumulativeEntity_, so getId reads the same field that put()
     * writes back.
     */
    private static final UserCumulativeEntity_.UserCumulativeEntityIdGetter ID_GETTER = UserCumulativeEntity_.__ID_GETTER;

    /**
     * Property ids taken from the metadata class; put() passes them next to each value to name its
     * column.
     */
    private final static int __ID_cumulative = UserCumulativeEntity_.cumulative.id;
    private final static int __ID_cumulativeCount = UserCumulativeEntity_.cumulativeCount.id;
    private final static int __ID_b = UserCumulativeEntity_.b.id;
    private final static int __ID_d = UserCumulativeEntity_.d.id;
    private final static int __ID_mealId = UserCumulativeEntity_.mealId.id;
    private final static int __ID_time = UserCumulativeEntity_.time.id;
    private final static int __ID_timeMillSec = UserCumulativeEntity_.timeMillSec.id;

    public UserCumulativeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserCumulativeEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserCumulativeEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 将对象放入其数据库表中。
     * 注意：新插入实体时会分配新的ID，返回的ID可能与传入实体的ID不同。
     */
    @Override
    public long put(UserCumulativeEntity entity) {
        String cumulative = entity.getCumulative();
        // Every string is paired with its property id, or with 0 when it is null, so null values
        // are left out of the record; b, d, mealId and time follow the same rule.
        int __id6 = cumulative != null ? __ID_cumulative : 0;
        String cumulativeCount = entity.getCumulativeCount();
        int __id7 = cumulativeCount != null ? __ID_cumulativeCount : 0;
        String b = entity.getB();
        int __id8 = b != null ? __ID_b : 0;
        String d = entity.getD();
        int __id9 = d != null ? __ID_d : 0;

        // Opens the record using the four string slots this call offers. Its id is 0 because only
        // the completing call passes the object id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id6, cumulative, __id7, cumulativeCount, __id8, b, __id9, d);
        String mealId = entity.getMealId();
        int __id10 = mealId != null ? __ID_mealId : 0;
        String time = entity.getTime();
        int __id11 = time != null ? __ID_time : 0;

        // The last two strings take two of the three string slots, timeMillSec takes the first
        // long slot, and userId goes in as the object id. PUT_FLAG_COMPLETE finishes the record
        // and returns the id the store kept or assigned.
        long __assignedId = collect313311(cursor, entity.getUserId(), PUT_FLAG_COMPLETE, __id10, mealId, __id11, time, 0, null, 0, null, __ID_timeMillSec, entity.getTimeMillSec(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // userId is the entity's id field, so it now holds the stored id, and a later put updates
        // this row.
        entity.setUserId(__assignedId);

        return __assignedId;
    }

    /**
     * ObjectBox Java Cursor实体 Factory
     */
    static final class Factory implements CursorFactory<UserCumulativeEntity> {
        @Override
        public Cursor<UserCumulativeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCumulativeEntityCursor(tx, cursor, boxStore);
        }
    }
}
