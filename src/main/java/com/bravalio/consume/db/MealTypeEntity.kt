/*
 * ObjectBox row for one meal type, keyed by tableId rather than mealTypeId; rows start enabled.
 */
package com.bravalio.consume.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class MealTypeEntity(
    @Id var tableId: Long = 0L,
    var mealTypeId: String? = null,
    var mealTypeName: String? = null,
    var mealTypeTime: String? = null,
    var isEnable: Boolean = true
)
