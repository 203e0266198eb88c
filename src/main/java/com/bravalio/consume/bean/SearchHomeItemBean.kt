/*
 * Mutable holder of an icon resource id, a title and a selection flag.
 */
package com.bravalio.consume.bean

data class SearchHomeItemBean (
    var iconResId: Int = 0,
    var title: String? = null,
    var isSelected: Boolean = false
)
