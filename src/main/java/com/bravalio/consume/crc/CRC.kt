/*
 * Reads the hex text two digits at a time. An odd last digit is ignored, and non-hex text throws
 * NumberFormatException.
 */
package com.bravalio.consume.crc

/**
 * CRC16 of the vending-machine serial frames (MainAct): [hex] is the frame between its leading 02 and
 * its CRC; the result is 4 upper-case hex digits, as MainAct compares and appends them. The tree does
 * not fix the variant: this is CRC-16/MODBUS (init FFFF, reflected polynomial A001), low byte first.
 */
object CRC {
    fun getCRC16ZY(hex: String): String {
        var crc = 0xFFFF
        for (i in 0 until hex.length / 2) {
            crc = crc xor hex.substring(i * 2, i * 2 + 2).toInt(16)
            repeat(8) {
                crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1
            }
        }
        // An empty string skips the loop and gives "FFFF".
        return String.format("%02X%02X", crc and 0xFF, crc ushr 8)
    }
}
