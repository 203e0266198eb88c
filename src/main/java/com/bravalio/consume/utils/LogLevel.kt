/*
 * Sealed set of seven singleton levels, so a when over LogLevel can be exhaustive without else.
 */
package com.bravalio.consume.utils

sealed class LogLevel {
    object VERBOSE : LogLevel()
    object DEBUG : LogLevel()
    object INFO : LogLevel()
    object WARN : LogLevel()
    object ERROR : LogLevel()
    object JSON : LogLevel()
    object XML : LogLevel()
}
