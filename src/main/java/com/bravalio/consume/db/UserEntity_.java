/*
 * Describes the stored layout of UserEntity to ObjectBox: entity ID 13, twenty-seven properties
 * with their types, names and model IDs, the id property as key, and the factory for
 * UserEntityCursor. UserEntityCursor caches each property's .id and the shared ID getter from
 * here, and queries can name properties through these static fields. Property ordinals run 0 to 26
 * in declaration order and match positions in __ALL_PROPERTIES, while model IDs do not follow that
 * order.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserEntity_ implements EntityInfo<UserEntity> {

    public static final String __DB_NAME = "UserEntity";

    /**
     * Model ID of the entity, distinct from UserCumulativeEntity at 12 and UserTypeEntity at 14.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "UserEntity";

    public static final Class<UserEntity> __ENTITY_CLASS = UserEntity.class;

    /**
     * The library builds UserEntity cursors through this factory, so it decides which put logic
     * writes these objects.
     */
    public static final CursorFactory<UserEntity> __CURSOR_FACTORY = new UserEntityCursor.Factory();
    
    static final UserEntityIdGetter __ID_GETTER = new UserEntityIdGetter();

    /**
     * Declared before every Property so that static initialisation in source order hands them a
     * non-null descriptor.
     */
    public final static UserEntity_ __INSTANCE = new UserEntity_();

    /**
     * Ordinal 0, model ID 1, flagged as the ID property; an ID of 0 on put asks the store to
     * assign a new one.
     */
    public final static Property<UserEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<UserEntity> organId = new Property<>(__INSTANCE, 1, 2, String.class, "organId");

    public final static Property<UserEntity> walletType = new Property<>(__INSTANCE, 2, 3, String.class, "walletType");

    public final static Property<UserEntity> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    public final static Property<UserEntity> phone = new Property<>(__INSTANCE, 4, 5, String.class, "phone");

    public final static Property<UserEntity> cardNumber = new Property<>(__INSTANCE, 5, 6, String.class, "cardNumber");

    public final static Property<UserEntity> cardState = new Property<>(__INSTANCE, 6, 7, String.class, "cardState");

    public final static Property<UserEntity> faceUrl = new Property<>(__INSTANCE, 7, 8, String.class, "faceUrl");

    public final static Property<UserEntity> status = new Property<>(__INSTANCE, 8, 9, int.class, "status");

    public final static Property<UserEntity> startTime = new Property<>(__INSTANCE, 9, 10, String.class, "startTime");

    public final static Property<UserEntity> endTime = new Property<>(__INSTANCE, 10, 11, String.class, "endTime");

    public final static Property<UserEntity> deptId = new Property<>(__INSTANCE, 11, 12, String.class, "deptId");

    public final static Property<UserEntity> deptName = new Property<>(__INSTANCE, 12, 13, String.class, "deptName");

    public final static Property<UserEntity> userTypeId = new Property<>(__INSTANCE, 13, 14, String.class, "userTypeId");

    public final static Property<UserEntity> certNum = new Property<>(__INSTANCE, 14, 15, String.class, "certNum");

    public final static Property<UserEntity> certType = new Property<>(__INSTANCE, 15, 16, String.class, "certType");

    public final static Property<UserEntity> updateTime = new Property<>(__INSTANCE, 16, 17, String.class, "updateTime");

    public final static Property<UserEntity> faceUpdateTime = new Property<>(__INSTANCE, 17, 18, String.class, "faceUpdateTime");

    public final static Property<UserEntity> createTime = new Property<>(__INSTANCE, 18, 19, String.class, "createTime");

    /**
     * Here ordinal and model ID part ways: unionpaySign is at position 19 but has ID 26, and
     * password is 20 and 27. Code must use .id when talking to the store and the ordinal only for
     * array position.
     */
    public final static Property<UserEntity> unionpaySign = new Property<>(__INSTANCE, 19, 26, String.class, "unionpaySign");

    public final static Property<UserEntity> password = new Property<>(__INSTANCE, 20, 27, String.class, "password");

    /**
     * isFaceUpdate has ordinal 21 but ID 20; UserEntityCursor writes it as 1 or 0.
     */
    public final static Property<UserEntity> isFaceUpdate = new Property<>(__INSTANCE, 21, 20, boolean.class, "isFaceUpdate");

    public final static Property<UserEntity> addFaceGroup = new Property<>(__INSTANCE, 22, 21, int.class, "addFaceGroup");

    public final static Property<UserEntity> faceImgLocalPath = new Property<>(__INSTANCE, 23, 22, String.class, "faceImgLocalPath");

    public final static Property<UserEntity> downloadImgFailCnt = new Property<>(__INSTANCE, 24, 23, int.class, "downloadImgFailCnt");

    /**
     * The entity's only byte-array property; its type is why UserEntityCursor sends it through a
     * byte-array slot rather than a string slot.
     */
    public final static Property<UserEntity> ksFaceToken = new Property<>(__INSTANCE, 25, 24, byte[].class, "ksFaceToken");

    public final static Property<UserEntity> isNeedDel = new Property<>(__INSTANCE, 26, 25, boolean.class, "isNeedDel");
    
    /**
     * Order must match each Property's ordinal, since the ordinal is its index in this array, from
     * id at 0 through isNeedDel at 26.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        organId,
        walletType,
        name,
        phone,
        cardNumber,
        cardState,
        faceUrl,
        status,
        startTime,
        endTime,
        deptId,
        deptName,
        userTypeId,
        certNum,
        certType,
        updateTime,
        faceUpdateTime,
        createTime,
        unionpaySign,
        password,
        isFaceUpdate,
        addFaceGroup,
        faceImgLocalPath,
        downloadImgFailCnt,
        ksFaceToken,
        isNeedDel
    };
    
    public final static Property<UserEntity> __ID_PROPERTY = id;
    
    @Override
    public String getEntityName() { return  __ENTITY_NAME; }

    @Override
    public Class<UserEntity> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return __DB_NAME; }

    @Override
    public Property<UserEntity>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public Property<UserEntity> getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter<UserEntity> getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory<UserEntity> getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() { return __ENTITY_ID; }
    
    /**
     * Returns the id field; UserEntityCursor.getId delegates here through __ID_GETTER.
     */
    static final class UserEntityIdGetter implements IdGetter<UserEntity> {
        @Override
        public long getId(UserEntity object) {
            return object.getId();
        }
    }

}
