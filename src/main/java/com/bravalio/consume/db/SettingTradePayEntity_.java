/*
 * Gives ObjectBox the metadata of SettingTradePayEntity: names, entity id, the fourteen
 * properties, the id property, the id getter and the cursor factory, each returned from a static
 * field. Every Property carries an ordinal, which is its position in __ALL_PROPERTIES, and a
 * separate property id that the cursor sends with each value. For this entity the two numbers
 * diverge on several fields. Static fields initialize top to bottom, and the later ones depend on
 * the earlier ones.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体信息: SettingTradePayEntity
 */
public final class SettingTradePayEntity_ implements EntityInfo<SettingTradePayEntity> {

    /**
     *实体名称
     */
    @Override
    public String getEntityName() {
        // Same text as __ENTITY_NAME; the two must change together.
        return "SettingTradePayEntity";
    }

    /**
     *实体类
     */
    @Override
    public Class<SettingTradePayEntity> getEntityClass() {
        return SettingTradePayEntity.class;
    }

    /**
     * DB名称
     */
    @Override
    public String getDbName() {
        // Same text as __DB_NAME; the table name equals the entity name.
        return "SettingTradePayEntity";
    }

    /**
     * 实体编号
     */
    @Override
    public int getEntityId() {
        // Must equal the entity id in the store's model.
        return __ENTITY_ID;
    }

    /**
     * ID属性
     */
    @Override
    public Property<SettingTradePayEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * 全部属性
     */
    @Override
    public Property<SettingTradePayEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * ID
     */
    @Override
    public IdGetter<SettingTradePayEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Cursor Factory
     */
    @Override
    public CursorFactory<SettingTradePayEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * 实体名称
     */
    public static final String __ENTITY_NAME = "SettingTradePayEntity";

    /**
     * DB名称
     */
    public static final String __DB_NAME = "SettingTradePayEntity";

    /**
     * Different from the entity ids 10 and 19 used elsewhere in this package; each entity has its
     * own number.
     */
    public static final int __ENTITY_ID = 11;

    /**
     * 实体类
     */
    public static final Class<SettingTradePayEntity> __ENTITY_CLASS = SettingTradePayEntity.class;

    /**
     * Cursor Factory, 用于数据库操作
     */
    public static final CursorFactory<SettingTradePayEntity> __CURSOR_FACTORY = new SettingTradePayEntityCursor.Factory();
    /**
     * Package-private so that SettingTradePayEntityCursor can hold the same getter instance.
     */
    static final SettingTradePayEntityIdGetter __ID_GETTER = new SettingTradePayEntityIdGetter();

    /**
     * Placed before the Property fields because each of them takes __INSTANCE, and static
     * initializers run in textual order; declared later, they would receive null.
     */
    public final static SettingTradePayEntity_ __INSTANCE = new SettingTradePayEntity_();


    /**
     * ID
     */
    public final static Property<SettingTradePayEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * 是否离线交易
     */
    public final static Property<SettingTradePayEntity> isTradeOffline = new Property<>(__INSTANCE, 1, 2, boolean.class, "isTradeOffline");
    /**
     * 交易模式
     */
    public final static Property<SettingTradePayEntity> tradeMode = new Property<>(__INSTANCE, 2, 3, int.class, "tradeMode");
    /**
     * 交易结帐方式
     */
    public final static Property<SettingTradePayEntity> tradeCheckoutMethod = new Property<>(__INSTANCE, 3, 4, int.class, "tradeCheckoutMethod");
    /**
     * 是否刷脸支付
     */
    public final static Property<SettingTradePayEntity> isTradePayFace = new Property<>(__INSTANCE, 4, 5, boolean.class, "isTradePayFace");
    /**
     * 是否刷卡支付
     */
    public final static Property<SettingTradePayEntity> isTradePayCard = new Property<>(__INSTANCE, 5, 6, boolean.class, "isTradePayCard");
    /**
     * 是否消费确认
     */
    public final static Property<SettingTradePayEntity> isPayConfirm = new Property<>(__INSTANCE, 6, 7, boolean.class, "isPayConfirm");
    /**
     * 是否支付隐私姓名
     */
    public final static Property<SettingTradePayEntity> isPayPrivacyName = new Property<>(__INSTANCE, 7, 8, boolean.class, "isPayPrivacyName");
    /**
     * 是否识别图案
     */
    public final static Property<SettingTradePayEntity> isIdentifyPatterns = new Property<>(__INSTANCE, 8, 13, boolean.class, "isIdentifyPatterns");
    /**
     * 是否显示部门
     */
    public final static Property<SettingTradePayEntity> isShowDept = new Property<>(__INSTANCE, 9, 14, boolean.class, "isShowDept");
    /**
     * 是否需要人脸
     */
    public final static Property<SettingTradePayEntity> isNeedFace = new Property<>(__INSTANCE, 10, 10, boolean.class, "isNeedFace");
    /**
     * 重复消费时间
     */
    public final static Property<SettingTradePayEntity> repeatConsumeTime = new Property<>(__INSTANCE, 11, 11, long.class, "repeatConsumeTime");
    /**
     * 消失时间
     */
    public final static Property<SettingTradePayEntity> dismissTime = new Property<>(__INSTANCE, 12, 12, int.class, "dismissTime");
    /**
     * 生成日期
     */
    public final static Property<SettingTradePayEntity> createDate = new Property<>(__INSTANCE, 13, 9, String.class, "createDate");

    /**
     * Listed by ordinal from 0 to 13, but the ids do not follow that order. isIdentifyPatterns is
     * ordinal 8 with id 13, isShowDept is 9 with 14, and createDate is 13 with 9. Anything that
     * maps columns must therefore use Property.id, as the cursor does, and not the array index.
     * The raw array makes the cast unchecked, and it must stay after the fields it lists, or it
     * would contain nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SettingTradePayEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            isTradeOffline,
            tradeMode,
            tradeCheckoutMethod,
            isTradePayFace,
            isTradePayCard,
            isPayConfirm,
            isPayPrivacyName,
            isIdentifyPatterns,
            isShowDept,
            isNeedFace,
            repeatConsumeTime,
            dismissTime,
            createDate
    };

    /**
     * id is the one Property constructed with the id flag true, so this returns that same object.
     */
    public final static Property<SettingTradePayEntity> __ID_PROPERTY = id;

    /**
     * Lets the store and the cursor read the id without reflection.
     */
    static final class SettingTradePayEntityIdGetter implements IdGetter<SettingTradePayEntity> {
        @Override
        public long getId(SettingTradePayEntity object) {
            // Returns the value that SettingTradePayEntityCursor.put() writes back with setId
            // after storing.
            return object.getId();
        }
    }

}
