package com.bravalio.consume.db

import com.google.gson.annotations.SerializedName

/**
 * Gson keys are "u", "a" and "c" for the first three fields; other fields keep their property
 * names.
 */
data class UserCumulativeEntity(
    @SerializedName("u")
    var userId: Long,
    @SerializedName("a")
    var cumulative: String? = null,
    @SerializedName("c")
    var cumulativeCount: String? = null,
    // Serialized by Gson under the field names "b" and "d"
    var b: String? = null,
    var d: String? = null,
    var mealId: String? = null,
    var time: String? = null,
    var timeMillSec: Long = 0L
)
