/*
 * ObjectBox row pairing an organisation's id and name with its card key string.
 */
package com.bravalio.consume.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class OrganKeyEntity(
    @Id var id: Long = 0L,
    var organId: String? = null,
    var organName: String? = null,
    var cardKey: String? = null
)
