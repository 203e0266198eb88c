/*
 * Mutable holder of title, content and rightStr texts plus a selection flag.
 */
package com.bravalio.consume.bean

data class SettingCheckUpdateBean (
    var title: String? = null,
    var content: String? = null,
    var rightStr: String? = null,
    var isSelected: Boolean = false)
