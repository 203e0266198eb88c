/*
 * Describes WalletEntity to the ObjectBox library: its stored name and entity id, four properties
 * with userId as the id, and the cursor factory and id getter the library uses to read and write
 * rows. Each getter returns one of the static fields, so all callers share one set of objects.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WalletEntity_ implements EntityInfo<WalletEntity> {
  public static final String __DB_NAME = "WalletEntity";
  public static final int __ENTITY_ID = 15;
  public static final String __ENTITY_NAME = "WalletEntity";

  public static final Class<WalletEntity> __ENTITY_CLASS = WalletEntity.class;
  public static final CursorFactory<WalletEntity> __CURSOR_FACTORY = new WalletEntityCursor.Factory();
  static final WalletEntityIdGetter __ID_GETTER = new WalletEntityIdGetter();
  /**
   * Declared before the properties because static fields initialise in textual order. Each
   * Property constructor receives __INSTANCE, which would still be null if this line came later.
   */
  public final static WalletEntity_ __INSTANCE = new WalletEntity_();

  // @formatter:off
  public static final Property<WalletEntity> userId = new Property<>(__INSTANCE, 0, 1, long.class, "userId", true, "userId");
  /**
   * The arguments are the position in __ALL_PROPERTIES, the property id, the Java type and the
   * name; amount1, amount2 and t are all stored as String.
   */
  public static final Property<WalletEntity> amount1 = new Property<>(__INSTANCE, 1, 2, String.class, "amount1");
  public static final Property<WalletEntity> amount2 = new Property<>(__INSTANCE, 2, 3, String.class, "amount2");
  public static final Property<WalletEntity> t = new Property<>(__INSTANCE, 3, 4, String.class, "t");
  // @formatter:on

  public final static Property<WalletEntity>[] __ALL_PROPERTIES = new Property[]{
    userId,
    amount1,
    amount2,
    t
  };
  public final static Property<WalletEntity> __ID_PROPERTY = userId;

  static final class WalletEntityIdGetter implements IdGetter<WalletEntity> {
    @Override
    public long getId(WalletEntity object) {
      // Returns userId, the same field named by __ID_PROPERTY, so the id read from an object
      // matches the id property.
      return object.getUserId();
    }
  }

  @Override
  public String getEntityName() {
    return "WalletEntity";
  }

  @Override
  public Class<WalletEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return "WalletEntity";
  }

  @Override
  public Property<WalletEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<WalletEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<WalletEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<WalletEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }
}
