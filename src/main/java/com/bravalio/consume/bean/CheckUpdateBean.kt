package com.bravalio.consume.bean

/**
 * 检查更新
 */
data class CheckUpdateBean(
    //App版本号
    var softwareVersion: String? = null,
    //	版本状态（升级App时一定要提升版本号）
    var softwareCode: String? = null,
    //App下载地址
    var softwareUrl: String? = null
)
