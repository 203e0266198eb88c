/*
 * Writes UserEntity objects into an ObjectBox store. put reads each field through its getter and
 * streams the values to the native cursor in six collect calls, tagging each value with the model
 * property ID cached from UserEntity_. The first call carries PUT_FLAG_FIRST and the last carries
 * PUT_FLAG_COMPLETE, while the calls in between carry neither, so their order is fixed. Object IDs
 * come from the ID getter shared with UserEntity_, and the Factory lets the library build this
 * cursor for a transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB "UserEntity".
 */
public final class UserEntityCursor extends Cursor<UserEntity> {
    private static final UserEntity_.UserEntityIdGetter ID_GETTER = UserEntity_.__ID_GETTER;

    /**
     * The native side expects model property IDs, not ordinals, and the two differ for several
     * fields: unionpaySign is ordinal 19 but ID 26. That is why these values must come from .id.
     */
    private static final int __ID_organId = UserEntity_.organId.id;
    private static final int __ID_walletType = UserEntity_.walletType.id;
    private static final int __ID_name = UserEntity_.name.id;
    private static final int __ID_phone = UserEntity_.phone.id;
    private static final int __ID_cardNumber = UserEntity_.cardNumber.id;
    private static final int __ID_cardState = UserEntity_.cardState.id;
    private static final int __ID_faceUrl = UserEntity_.faceUrl.id;
    private static final int __ID_status = UserEntity_.status.id;
    private static final int __ID_startTime = UserEntity_.startTime.id;
    private static final int __ID_endTime = UserEntity_.endTime.id;
    private static final int __ID_deptId = UserEntity_.deptId.id;
    private static final int __ID_deptName = UserEntity_.deptName.id;
    private static final int __ID_userTypeId = UserEntity_.userTypeId.id;
    private static final int __ID_certNum = UserEntity_.certNum.id;
    private static final int __ID_certType = UserEntity_.certType.id;
    private static final int __ID_updateTime = UserEntity_.updateTime.id;
    private static final int __ID_faceUpdateTime = UserEntity_.faceUpdateTime.id;
    private static final int __ID_createTime = UserEntity_.createTime.id;
    private static final int __ID_unionpaySign = UserEntity_.unionpaySign.id;
    private static final int __ID_password = UserEntity_.password.id;
    private static final int __ID_isFaceUpdate = UserEntity_.isFaceUpdate.id;
    private static final int __ID_addFaceGroup = UserEntity_.addFaceGroup.id;
    private static final int __ID_faceImgLocalPath = UserEntity_.faceImgLocalPath.id;
    private static final int __ID_downloadImgFailCnt = UserEntity_.downloadImgFailCnt.id;
    private static final int __ID_ksFaceToken = UserEntity_.ksFaceToken.id;
    private static final int __ID_isNeedDel = UserEntity_.isNeedDel.id;

    /**
     * Binds the cursor to the UserEntity_ descriptor so the base class knows the entity's
     * properties and ID getter.
     */
    public UserEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserEntity entity) {
        // Delegates to UserEntity_'s getter, which returns getId().
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @SuppressWarnings("ConstantConditions")

    @Override
    public long put(UserEntity entity) {
        String organId = entity.getOrganId();
        // A null string gets ID 0, so its slot is skipped and the property is left unset rather
        // than written; the same pattern repeats for each nullable field below. Local suffixes do
        // not follow property IDs: __id8 carries walletType, whose ID is 3.
        int __id1 = organId != null ? __ID_organId : 0;
        String walletType = entity.getWalletType();
        int __id8 = walletType != null ? __ID_walletType : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String phone = entity.getPhone();
        int __id3 = phone != null ? __ID_phone : 0;
        // ksFaceToken is the entity's only byte-array field and rides in the first call.
        byte[] ksFaceToken = entity.getKsFaceToken();
        int __id25 = ksFaceToken != null ? __ID_ksFaceToken : 0;

        // First of six calls that fill one object. It opens the write, and the object ID is
        // supplied only in the final call. This call takes four strings and one byte array; the
        // two spare byte-array slots are passed as ID 0 with null.
        collect430000(cursor, 0, PUT_FLAG_FIRST,
                __id1, organId, __id8, walletType, __id2, name, __id3, phone,
        __id25, ksFaceToken, 0, null, 0, null);

        String cardNumber = entity.getCardNumber();
        int __id4 = cardNumber != null ? __ID_cardNumber : 0;
        String cardState = entity.getCardState();
        int __id5 = cardState != null ? __ID_cardState : 0;
        String faceUrl = entity.getFaceUrl();
        int __id6 = faceUrl != null ? __ID_faceUrl : 0;
        String startTime = entity.getStartTime();
        int __id7 = startTime != null ? __ID_startTime : 0;

        // Middle calls pass object ID 0 and no flags. They only append four string values to the
        // write opened above, so they must come after the PUT_FLAG_FIRST call and before the
        // completing one.
        collect400000(cursor, 0, 0,
        __id4, cardNumber, __id5, cardState, __id6, faceUrl, __id7, startTime);

        String endTime = entity.getEndTime();
        int __id9 = endTime != null ? __ID_endTime : 0;
        String deptId = entity.getDeptId();
        int __id10 = deptId != null ? __ID_deptId : 0;
        String deptName = entity.getDeptName();
        int __id11 = deptName != null ? __ID_deptName : 0;
        String userTypeId = entity.getUserTypeId();
        int __id12 = userTypeId != null ? __ID_userTypeId : 0;

        collect400000(cursor, 0, 0,
        __id9, endTime, __id10, deptId, __id11, deptName, __id12, userTypeId);

        String certNum = entity.getCertNum();
        int __id13 = certNum != null ? __ID_certNum : 0;
        String certType = entity.getCertType();
        int __id14 = certType != null ? __ID_certType : 0;
        String updateTime = entity.getUpdateTime();
        int __id15 = updateTime != null ? __ID_updateTime : 0;
        String faceUpdateTime = entity.getFaceUpdateTime();
        int __id16 = faceUpdateTime != null ? __ID_faceUpdateTime : 0;

        collect400000(cursor, 0, 0,
        __id13, certNum, __id14, certType, __id15, updateTime, __id16, faceUpdateTime);

        String createTime = entity.getCreateTime();
        int __id17 = createTime != null ? __ID_createTime : 0;
        String unionpaySign = entity.getUnionpaySign();
        int __id18 = unionpaySign != null ? __ID_unionpaySign : 0;
        String password = entity.getPassword();
        int __id19 = password != null ? __ID_password : 0;
        String faceImgLocalPath = entity.getFaceImgLocalPath();
        int __id20 = faceImgLocalPath != null ? __ID_faceImgLocalPath : 0;

        // The twenty string fields fill five four-slot calls exactly, which leaves every string
        // slot in the final call empty.
        collect400000(cursor, 0, 0,
        __id17, createTime, __id18, unionpaySign, __id19, password, __id20, faceImgLocalPath);

        // Final call completes the object and returns its ID. That is the existing ID if
        // getId() was non-zero, or a newly assigned one if it was 0. The five numeric fields
        // always pass their property IDs because primitives cannot be null.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
        0, null, 0, null, 0, null, 0, null,
        __ID_status, entity.getStatus(), __ID_addFaceGroup, entity.getAddFaceGroup(), __ID_downloadImgFailCnt, entity.getDownloadImgFailCnt(),
        __ID_isFaceUpdate, entity.isFaceUpdate() ? 1 : 0, 
        __ID_isNeedDel, entity.isNeedDel() ? 1 : 0,
        0, 0, 0, 0.0F, 0, 0.0);

        // Writing the ID back matters: on the first put of a new object its ID goes from 0 to the
        // assigned value, so a later put updates that object instead of inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Registered through UserEntity_.__CURSOR_FACTORY; the library calls it with the transaction
     * and native cursor handle whenever it needs a UserEntity cursor.
     */
    static final class Factory implements CursorFactory<UserEntity> {
        @Override
        public Cursor<UserEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserEntityCursor(tx, cursor, boxStore);
        }
    }
}
