/*
 * Supplies ObjectBox with the metadata for LogEntity: eight properties with id as primary key, the
 * entity and database names, the entity id, and the id getter and cursor factory the store uses to
 * read keys and perform writes. LogEntityCursor copies its property ids from the constants here
 * when it loads. Static fields initialise in declaration order, so the sequence must stay as it
 * is: singleton first, then properties, then the array and id alias.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;

public final class LogEntity_ implements EntityInfo<LogEntity> {

  /**
   * Declared first because every Property below captures it during static initialisation.
   */
  public static final LogEntity_ __INSTANCE = new LogEntity_();

  /**
   * Arguments are entity, ordinal, property id, type, name, primary-key flag and database name.
   * Ordinals match positions in __ALL_PROPERTIES and property ids run one higher; for example
   * isReport is ordinal 7, id 8.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> id =
    new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> organId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "organId");
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> organName = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "organName");
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> logAddress = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "logAddress");
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> equipmentId = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "equipmentId");
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> equipmentNumber = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "equipmentNumber");
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> fileLocalPath = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "fileLocalPath");
  /**
   * The only field besides id that is not a String; LogEntityCursor sends it to the store as a
   * long 1 or 0.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> isReport = new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "isReport");

  /**
   * The order mirrors the ordinals 0 to 7. The array must come after the Property fields, or it
   * would hold nulls.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    id,
    organId,
    organName,
    logAddress,
    equipmentId,
    equipmentNumber,
    fileLocalPath,
    isReport
  };

  public static final io.objectbox.Property<com.bravalio.consume.db.LogEntity> __ID_PROPERTY = id;

  public final String getEntityName() {
    return __ENTITY_NAME;
  }

  public final Class<com.bravalio.consume.db.LogEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public final String getDbName() {
    return __DB_NAME;
  }

  public final io.objectbox.Property<com.bravalio.consume.db.LogEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public final io.objectbox.Property<com.bravalio.consume.db.LogEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  public final int getEntityId() {
    return __ENTITY_ID;
  }
  /**
   * These String and int constants are inlined, so the getters above can return them despite being
   * declared later.
   */
  public static final String __ENTITY_NAME = "LogEntity";
  public static final Class<com.bravalio.consume.db.LogEntity> __ENTITY_CLASS = com.bravalio.consume.db.LogEntity.class;
  public static final String __DB_NAME = "LogEntity";
  public static final io.objectbox.internal.CursorFactory<com.bravalio.consume.db.LogEntity> __CURSOR_FACTORY = new LogEntityCursor.Factory();

  final static LogEntityIdGetter __ID_GETTER = new LogEntityIdGetter();

  /**
   * Reads the key through getId; LogEntityCursor.getId delegates to this.
   */
  static final class LogEntityIdGetter implements io.objectbox.internal.IdGetter<com.bravalio.consume.db.LogEntity> {
    public final long getId(com.bravalio.consume.db.LogEntity object) {
      return object.getId();
    }
  }

  public io.objectbox.internal.IdGetter<com.bravalio.consume.db.LogEntity> getIdGetter() {
    return __ID_GETTER;
  }

  public final io.objectbox.internal.CursorFactory<com.bravalio.consume.db.LogEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  public static final int __ENTITY_ID = 16;
}
