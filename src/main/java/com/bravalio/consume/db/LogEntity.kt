/*
 * ObjectBox row describing one log file, with its organisation, equipment and report flag.
 */
package com.bravalio.consume.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * isReport starts false, and a new row keeps id 0 until put assigns one.
 */
@Entity
data class LogEntity (
    @Id var id: Long = 0L,
    var organId: String? = null,
    var organName: String? = null,
    var logAddress: String? = null,
    var equipmentId: String? = null,
    var equipmentNumber: String? = null,
    var fileLocalPath: String? = null,
    var isReport: Boolean = false
)
