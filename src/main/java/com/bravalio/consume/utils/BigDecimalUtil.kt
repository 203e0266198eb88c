/*
 * Every method turns its strings into BigDecimal through big and returns toPlainString text, so
 * results never use exponent notation.
 */
package com.bravalio.consume.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Arithmetic on decimal strings. An empty string counts as 0; scaled results are rounded half up.
 */
object BigDecimalUtil {

    /**
     * Trims before parsing; text that is not a number throws NumberFormatException.
     */
    private fun big(value: String): BigDecimal =
        if (value.isBlank()) BigDecimal.ZERO else BigDecimal(value.trim())

    /** 5 + 3.5 gives 8.5: no fixed scale. */
    fun add(v1: String, v2: String): String = big(v1).add(big(v2)).toPlainString()

    fun add(v1: String, v2: String, scale: Int): String =
        big(v1).add(big(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString()

    /**
     * For example, "10" minus "3.335" at scale 2 gives "6.67".
     */
    fun sub(v1: String, v2: String, scale: Int): String =
        big(v1).subtract(big(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString()

    /**
     * "2.5" times "3" at scale 2 gives "7.50".
     */
    fun mul(v1: String, v2: String, scale: Int): String =
        big(v1).multiply(big(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString()

    /** Fen to yuan for display: 1750 / 100 gives 17.50. */
    fun div(v1: String, v2: String): String = div(v1, v2, 2)

    /**
     * A zero or blank divisor throws ArithmeticException.
     */
    fun div(v1: String, v2: String, scale: Int): String =
        big(v1).divide(big(v2), scale, RoundingMode.HALF_UP).toPlainString()

    /** "12.5" gives "12.50", an empty amount "0.00". */
    fun decimalFormat(value: String): String {
        // The pattern has no grouping, so 12345.678 gives "12345.68"; the decimal sign follows the
        // default locale.
        val format = DecimalFormat("0.00")
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(big(value))
    }
}
