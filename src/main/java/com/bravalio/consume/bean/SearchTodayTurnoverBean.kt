/*
 * Mutable holder of a title, with amount and count kept as strings.
 */
package com.bravalio.consume.bean

data class SearchTodayTurnoverBean (
    var title: String? = null,
    var amount: String? = null,
    var count: String? = null
)
