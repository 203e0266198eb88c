package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB "UserTypeEntity".
 */
public final class UserTypeEntityCursor extends Cursor<UserTypeEntity> {
    private static final UserTypeEntity_.UserTypeEntityIdGetter ID_GETTER = UserTypeEntity_.__ID_GETTER;

    private static final int __ID_organId = UserTypeEntity_.organId.id;
    private static final int __ID_name = UserTypeEntity_.name.id;
    private static final int __ID_quotaSingle = UserTypeEntity_.quotaSingle.id;
    private static final int __ID_quotaDay = UserTypeEntity_.quotaDay.id;
    private static final int __ID_createTime = UserTypeEntity_.createTime.id;
    private static final int __ID_updateTime = UserTypeEntity_.updateTime.id;

    public UserTypeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserTypeEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserTypeEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @SuppressWarnings("ConstantConditions")

    @Override
    public long put(UserTypeEntity entity) {
        String organId = entity.getOrganId();
        int __id1 = organId != null ? __ID_organId : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String quotaSingle = entity.getQuotaSingle();
        int __id3 = quotaSingle != null ? __ID_quotaSingle : 0;
        String quotaDay = entity.getQuotaDay();
        int __id4 = quotaDay != null ? __ID_quotaDay : 0;

        // Opens the object with the first four strings. The object ID is supplied only in
        // the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, organId, __id2, name, __id3, quotaSingle, __id4, quotaDay);

        String createTime = entity.getCreateTime();
        int __id5 = createTime != null ? __ID_createTime : 0;
        String updateTime = entity.getUpdateTime();
        int __id6 = updateTime != null ? __ID_updateTime : 0;

        // Completes the object with the last two strings and returns its ID, newly assigned
        // when getId() was 0. All numeric slots are unused because this entity has no numeric
        // field besides its ID.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
        __id5, createTime, __id6, updateTime, 0, null, 0, null,
        0, 0L, 0, 0L, 0, 0L,
        0, 0, 0, 0, 0, 0,
        0, 0.0F, 0, 0.0);

        // The ID is written back so putting the same instance again updates the existing object.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<UserTypeEntity> {
        @Override
        public Cursor<UserTypeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserTypeEntityCursor(tx, cursor, boxStore);
        }
    }
}
