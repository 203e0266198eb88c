/*
 * Writes SettingFaceParameterEntity objects into an ObjectBox store. The constructor binds each
 * cursor to the entity's metadata instance, and the static property ids are read from that
 * metadata class. put() sends the fields through two collect calls that open and then complete one
 * record, and writes the returned id back into the object. Factory is what the metadata class
 * exposes so that the store can build one of these cursors per transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "SettingFaceParameterEntity". Also holds static IDs for its properties.
 */
public final class SettingFaceParameterEntityCursor extends Cursor<SettingFaceParameterEntity> {
    /**
     * The same getter object the metadata class holds, so getId reads the very id field that put()
     * writes back.
     */
    private static final SettingFaceParameterEntity_.SettingFaceParameterEntityIdGetter ID_GETTER = SettingFaceParameterEntity_.__ID_GETTER;

    /**
     * Each constant caches a property id from the metadata class; put() passes it beside a value
     * to say which column that value belongs to.
     */
    private final static int __ID_isFrontCamera = SettingFaceParameterEntity_.isFrontCamera.id;
    private final static int __ID_searchThreshold = SettingFaceParameterEntity_.searchThreshold.id;
    private final static int __ID_livenessThreshold = SettingFaceParameterEntity_.livenessThreshold.id;
    private final static int __ID_faceMinThreshold = SettingFaceParameterEntity_.faceMinThreshold.id;
    private final static int __ID_cameraPreviewRotation = SettingFaceParameterEntity_.cameraPreviewRotation.id;
    private final static int __ID_createDate = SettingFaceParameterEntity_.createDate.id;

    public SettingFaceParameterEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SettingFaceParameterEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SettingFaceParameterEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     * Note: the returned ID may be different from the passed entity ID in case of a newly inserted entity
     * (a new ID is assigned then).
     */
    @Override
    public long put(SettingFaceParameterEntity entity) {
        String createDate = entity.getCreateDate();
        // A property id of 0 marks the string slot as unused, so a null createDate is left out of
        // the record instead of being written.
        int __id6 = createDate != null ? __ID_createDate : 0;

        // Opens the record with PUT_FLAG_FIRST and id 0, since only the completing call carries
        // the object id. createDate fills the string slot, the two ints and isFrontCamera (as 1 or
        // 0) fill the three long slots, and searchThreshold takes the single float slot.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id6, createDate, 0, null, 0, null, 0, null, __ID_faceMinThreshold, entity.getFaceMinThreshold(), __ID_cameraPreviewRotation, entity.getCameraPreviewRotation(), __ID_isFrontCamera, entity.isFrontCamera() ? 1 : 0, 0, 0, 0, 0, 0, 0, __ID_searchThreshold, entity.getSearchThreshold(), 0, 0);
        // livenessThreshold is a second float and each call has only one float slot, so it goes
        // here; PUT_FLAG_COMPLETE ends the record and returns the id the store kept or assigned.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_livenessThreshold, entity.getLivenessThreshold(), 0, 0);
        // Writing the id back means a newly inserted object now holds its assigned id, so a later
        // put updates that row instead of inserting another.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * ObjectBox Java Cursor实体 Factory
     */
    static final class Factory implements CursorFactory<SettingFaceParameterEntity> {
        /**
         * Invoked by the store with a transaction and a native cursor handle, and returns a new
         * cursor on every call.
         */
        @Override
        public Cursor<SettingFaceParameterEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SettingFaceParameterEntityCursor(tx, cursor, boxStore);
        }
    }
}
