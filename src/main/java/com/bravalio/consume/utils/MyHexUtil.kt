/*
 * Forwards to HexUtils: str2HexStr turns a null result into "", while hexStringToBytes passes null
 * on.
 */
package com.bravalio.consume.utils

import com.bravalio.consume.hjie.card.HexUtils

/** Hands on to hjie/card/HexUtils under the names MainAct uses. */
object MyHexUtil {
    /** "AB" gives "4142": the UTF-8 bytes as hex. */
    fun str2HexStr(str: String): String = HexUtils.asciiToHexStr(str) ?: ""

    fun hexStringToBytes(hex: String): ByteArray? = HexUtils.hexStringToBytes(hex)
}
