/*
 * Describes OrganKeyEntity to ObjectBox: four properties with id as the key, the entity and
 * database names, the entity id, and the id getter and cursor factory the store calls to read keys
 * and perform writes. OrganKeyEntityCursor copies its property ids from the Property constants
 * here. Static fields initialise in declaration order, so the singleton must precede the
 * properties, and the properties must precede the array and id alias.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;

public final class OrganKeyEntity_ implements EntityInfo<OrganKeyEntity> {

  /**
   * Captured by each Property below, so it must be declared first.
   */
  public static final OrganKeyEntity_ __INSTANCE = new OrganKeyEntity_();

  /**
   * Ordinal 0 and property id 1; the true flag marks it as the primary key, read through getId and
   * set by the cursor through setId.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.OrganKeyEntity> id =
    new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final io.objectbox.Property<com.bravalio.consume.db.OrganKeyEntity> organId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "organId");
  public static final io.objectbox.Property<com.bravalio.consume.db.OrganKeyEntity> organName = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "organName");
  public static final io.objectbox.Property<com.bravalio.consume.db.OrganKeyEntity> cardKey = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "cardKey");

  /**
   * Positions match the ordinals; for example cardKey is ordinal 3 at index 3.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.OrganKeyEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    id,
    organId,
    organName,
    cardKey
  };

  public static final io.objectbox.Property<com.bravalio.consume.db.OrganKeyEntity> __ID_PROPERTY = id;

  public final String getEntityName() {
    return __ENTITY_NAME;
  }

  public final Class<com.bravalio.consume.db.OrganKeyEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public final String getDbName() {
    return __DB_NAME;
  }

  public final io.objectbox.Property<com.bravalio.consume.db.OrganKeyEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public final io.objectbox.Property<com.bravalio.consume.db.OrganKeyEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  public final int getEntityId() {
    return __ENTITY_ID;
  }
  public static final String __ENTITY_NAME = "OrganKeyEntity";
  public static final Class<com.bravalio.consume.db.OrganKeyEntity> __ENTITY_CLASS = com.bravalio.consume.db.OrganKeyEntity.class;
  public static final String __DB_NAME = "OrganKeyEntity";
  public static final io.objectbox.internal.CursorFactory<com.bravalio.consume.db.OrganKeyEntity> __CURSOR_FACTORY = new OrganKeyEntityCursor.Factory();

  final static OrganKeyEntityIdGetter __ID_GETTER = new OrganKeyEntityIdGetter();

  /**
   * Supplies the key that OrganKeyEntityCursor.getId returns.
   */
  static final class OrganKeyEntityIdGetter implements io.objectbox.internal.IdGetter<com.bravalio.consume.db.OrganKeyEntity> {
    public final long getId(com.bravalio.consume.db.OrganKeyEntity object) {
      return object.getId();
    }
  }

  public io.objectbox.internal.IdGetter<com.bravalio.consume.db.OrganKeyEntity> getIdGetter() {
    return __ID_GETTER;
  }

  public final io.objectbox.internal.CursorFactory<com.bravalio.consume.db.OrganKeyEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  public static final int __ENTITY_ID = 8;
}
