/*
 * Holds a user's wallet amounts; Gson accepts either the short or the long keys when reading and
 * writes the short ones.
 */
package com.bravalio.consume.db

import com.google.gson.annotations.SerializedName

data class WalletEntity(
    @SerializedName(value = "u", alternate = ["userId"])
    var userId:Long,
    @SerializedName(value = "a1", alternate = ["amount1"])
    var amount1:String? = null,
    @SerializedName(value = "a2", alternate = ["amount2"])
    var amount2:String? = null,
    var t:String? = null
)
