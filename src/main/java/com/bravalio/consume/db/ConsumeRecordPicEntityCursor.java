/*
 * Writes ConsumeRecordPicEntity objects into an ObjectBox store. The nested Factory creates the
 * cursor, and put streams the entity's seven strings and its isUpload flag in two collect calls.
 * It then stores the returned record id in the entity.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity {@link ConsumeRecordPicEntity}.
 */

public final class ConsumeRecordPicEntityCursor extends Cursor<ConsumeRecordPicEntity> {
    /**
     * Taken from ConsumeRecordPicEntity_, so getId reads the same id field that put sets.
     */
    private final static ConsumeRecordPicEntity_.ConsumeRecordPicEntityIdGetter ID_GETTER = ConsumeRecordPicEntity_.__ID_GETTER;
    
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_organId = ConsumeRecordPicEntity_.organId.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_userId = ConsumeRecordPicEntity_.userId.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_singleNumber = ConsumeRecordPicEntity_.singleNumber.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_costImageUrl = ConsumeRecordPicEntity_.costImageUrl.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_message = ConsumeRecordPicEntity_.message.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_isUpload = ConsumeRecordPicEntity_.isUpload.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_imgLocalPath = ConsumeRecordPicEntity_.imgLocalPath.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_imgLocalName = ConsumeRecordPicEntity_.imgLocalName.id;
    
    
    @Internal
    static final class Factory implements CursorFactory<ConsumeRecordPicEntity> {
        @Override
        public Cursor<ConsumeRecordPicEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ConsumeRecordPicEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    
    public ConsumeRecordPicEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConsumeRecordPicEntity_.__INSTANCE, boxStore);
    }
    
    
    @Override
    public long getId(ConsumeRecordPicEntity entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public long put(ConsumeRecordPicEntity entity) {
        // Null strings map to property id 0 so their slot is skipped. The first call sends four
        // strings and opens the write with PUT_FLAG_FIRST.
        String organId = entity.getOrganId();
        int __id1 = organId != null ? __ID_organId : 0;
        String userId = entity.getUserId();
        int __id2 = userId != null ? __ID_userId : 0;
        String singleNumber = entity.getSingleNumber();
        int __id3 = singleNumber != null ? __ID_singleNumber : 0;
        String costImageUrl = entity.getCostImageUrl();
        int __id4 = costImageUrl != null ? __ID_costImageUrl : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, organId, __id2, userId,
                __id3, singleNumber, __id4, costImageUrl);
        
        String message = entity.getMessage();
        int __id5 = message != null ? __ID_message : 0;
        String imgLocalPath = entity.getImgLocalPath();
        int __id6 = imgLocalPath != null ? __ID_imgLocalPath : 0;
        String imgLocalName = entity.getImgLocalName();
        int __id7 = imgLocalName != null ? __ID_imgLocalName : 0;
        // The closing call sends the other three strings and an unused byte-array slot (0, null).
        // isUpload goes as 1 or 0 in the first long slot, and zeros fill every remaining numeric
        // slot. It passes getId(): 0 asks the store for a new id, and any other value overwrites
        // that record.
        long __assignedId2 = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, message, __id6, imgLocalPath, __id7, imgLocalName, 0, null, __ID_isUpload, entity.isUpload() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the returned id makes a later put of the same object update its record instead
        // of inserting another.
        entity.setId(__assignedId2);
        
        return __assignedId2;
    }
    
}
