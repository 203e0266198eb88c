/*
 * Holds one user type record with an id, optional organ id, name, per-transaction and daily quota
 * strings, and timestamps.
 */
package com.bravalio.consume.db

data class UserTypeEntity (
    /**
     * 类型-id
     */
    var id:Long,
    var organId:String? = null,
    /**
     * 名称
     */
    var name:String? = null,
    /**
     * 单次限额
     */
    var quotaSingle:String? = null,
    /**
     * 单日限额
     */
    var quotaDay:String? = null,
    /**
     * 创建时间
     */
    var createTime:String? = null,
    /**
     * 更新时间
     */
    var updateTime:String? = null
)
