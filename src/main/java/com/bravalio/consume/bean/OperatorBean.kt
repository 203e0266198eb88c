package com.bravalio.consume.bean

/**
 * 自动登录的操作人列表
 */
data class OperatorBean(
    var userId: String? = null,
    var username: String? = null
)
