package com.bravalio.consume.bean

/**
 * 充值结果金额
 */
data class ChargeResultBean(
    //钱包ID
    var userId: String? = null,
    //当前总余额
    var amount1: String? = null,
    //本次收款
    var amount2: String? = null
)
