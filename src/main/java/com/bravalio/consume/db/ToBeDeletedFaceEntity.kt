/*
 * Mutable record pairing an id with two flags and optional token bytes.
 */
package com.bravalio.consume.db

/**
 * Every parameter has a default, so a no-argument constructor exists.
 */
data class ToBeDeletedFaceEntity(
    var tId: Long = 0L,
    var isUnbind: Boolean = false,
    var isDelete: Boolean = false,
    var faceToken: ByteArray? = null
)
