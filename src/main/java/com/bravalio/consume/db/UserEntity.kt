/*
 * Holds one user's record as a mutable data class: identity, card, department, validity window and
 * face-image fields, plus local bookkeeping such as download failures, face token bytes and a
 * deletion flag.
 */
package com.bravalio.consume.db

/**
 * Only id is required. A new instance starts with isFaceUpdate true, counters at zero and
 * isNeedDel false. The generated equals compares ksFaceToken by array reference, so two instances
 * holding separate arrays with equal bytes are unequal.
 */
data class UserEntity(
    var id: Long,
    var organId: String? = null,
    var walletType: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var cardNumber: String? = null,
    var cardState: String? = null,
    var faceUrl: String? = null,
    var status: Int = 0,
    var startTime: String? = null,
    var endTime: String? = null,
    var deptId: String? = null,
    var deptName: String? = null,
    var userTypeId: String? = null,
    var certNum: String? = null,
    var certType: String? = null,
    var updateTime: String? = null,
    var faceUpdateTime: String? = null,
    var createTime: String? = null,
    var unionpaySign: String? = null,
    var password: String? = null,
    var isFaceUpdate: Boolean = true,
    var addFaceGroup: Int = 0,
    var faceImgLocalPath: String? = null,
    var downloadImgFailCnt: Int = 0,
    var ksFaceToken: ByteArray? = null,
    var isNeedDel: Boolean = false
)
