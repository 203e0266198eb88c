/*
 * Holds picture data for one consume record: remote URL, local path and name, message, and an
 * upload flag starting false.
 */
package com.bravalio.consume.db

data class ConsumeRecordPicEntity(
    var id: Long = 0L,
    var organId: String? = null,
    var userId: String? = null,
    var singleNumber: String? = null,
    var costImageUrl: String? = null,
    var message: String? = null,
    var isUpload: Boolean = false,
    var imgLocalPath: String? = null,
    var imgLocalName: String? = null
)
