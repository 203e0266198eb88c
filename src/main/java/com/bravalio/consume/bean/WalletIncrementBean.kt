package com.bravalio.consume.bean

import com.bravalio.consume.db.WalletEntity

/**
 * 钱包增量结果
 */
class WalletIncrementBean {
    /**
     * 增量更新时间
     */
    var updateTime: String? = null

    /**
     * 增量数据
     */
    var list: List<WalletEntity>? = null
}
