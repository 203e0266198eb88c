/*
 * Mutable holder of title, type and typeName strings plus a selection flag.
 */
package com.bravalio.consume.bean

data class SettingTransactionModeBean (
    var title: String? = null,
    var type: String? = null,
    var typeName: String? = null,
    var isSelected: Boolean = false
)
