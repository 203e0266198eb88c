/*
 * Converts between raw bytes, hex text, UTF-8 text and fixed-width integers for byte-level data.
 * Most helpers build on bytesToHexString, which renders each byte as two uppercase hex digits, and
 * hexStringToBytes, which parses pairs of hex digits back. The getDataFor methods cut a field at a
 * given byte offset and length out of either form and then decode it. Integer readers and writers
 * come in big-endian and little-endian (LE) pairs for one to four bytes, plus eight-byte longs,
 * and work on a caller-supplied buffer and offset. All methods are static and keep no state.
 */
package com.galmeto.utils;

import java.nio.charset.StandardCharsets;

public class HexUtils {

    public static String bytesToHexString(byte value) {
        // Masking with 255 turns a negative byte into its unsigned value, so (byte)-1 gives "FF"
        // rather than a sign-extended string; a single digit such as "A" is then zero-padded to
        // "0A".
        String hex = Integer.toHexString(value & 255).toUpperCase();
        return hex.length() < 2 ? "0" + hex : hex;
    }

    public static String bytesToHexString(byte[] bytes, boolean withSpace) {
        StringBuilder builder = new StringBuilder();
        // Null or empty input yields null, not an empty string. With withSpace true each byte is
        // followed by a space, including the last, so {0x0A, 0xFF} gives "0A FF ".
        if (bytes != null && bytes.length > 0) {
            for(int i = 0; i < bytes.length; ++i) {
                String hex = Integer.toHexString(bytes[i] & 255).toUpperCase();
                if (hex.length() < 2) {
                    builder.append(0);
                }

                builder.append(hex);
                if (withSpace) {
                    builder.append(" ");
                }
            }

            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * length must not exceed bytes.length, since the loop is not clamped and an overlong length
     * throws ArrayIndexOutOfBoundsException. Only the first length bytes are rendered, and null or
     * empty arrays give "" rather than null.
     */
    public static String bytes2HexString(byte[] bytes, int length) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for(int i = 0; i < length; ++i) {
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() < 2) {
                    builder.append(0);
                }

                builder.append(hex);
            }

            return builder.toString().toUpperCase();
        } else {
            return "";
        }
    }

    // Big-endian: the first four bytes form the int.
    public static int bytesToInt(byte[] bytes) {
        // Arrays shorter than four bytes throw, and a set top bit gives a negative int, e.g.
        // {0x80, 0, 0, 0} gives Integer.MIN_VALUE.
        return (bytes[0] & 255) << 24 | (bytes[1] & 255) << 16 | (bytes[2] & 255) << 8 | bytes[3] & 255;
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytesToHexString(bytes, false);
    }

    public static int doublebytesToint(byte[] bytes) {
        // Putting the two bytes in the low half of a zeroed four-byte buffer makes bytesToInt
        // return an unsigned 16-bit value, e.g. {0x12, 0x34} gives 0x1234 = 4660.
        byte[] padded = new byte[4];
        padded[2] = bytes[0];
        padded[3] = bytes[1];
        return bytesToInt(padded);
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex != null && !hex.equals("")) {
            // Uppercasing lets lowercase input match the digit table in charToByte. The length is
            // halved with integer division, so an odd trailing character is ignored: "ABC" gives
            // the single byte 0xAB.
            hex = hex.toUpperCase();
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] result = new byte[length];

            for(int i = 0; i < length; ++i) {
                // The first character of each pair becomes the high nibble, e.g. "1F" gives 1 << 4
                // | 15 = 0x1F.
                result[i] = (byte)(charToByte(chars[i * 2]) << 4 | charToByte(chars[i * 2 + 1]));
            }

            return result;
        } else {
            return null;
        }
    }

    public static int hexString8Toint(String hex) {
        // The string must describe at least four bytes (eight hex characters); only the first four
        // are read, big-endian.
        return bytesToInt(hexStringToBytes(hex));
    }

    public static byte hexStringToByte(String hex) {
        return hexStringToBytes(hex)[0];
    }

    private static byte charToByte(char c) {
        // The position in the uppercase digit table is the digit's value, 0 to 15.
        return (byte)"0123456789ABCDEF".indexOf(c);
    }

    public static byte[] ascToBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String bytesToAsc(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String asciiToHexStr(String text) {
        return bytesToHexString(ascToBytes(text));
    }

    public static String hexStrToAsc(String hex) {
        byte[] bytes = hexStringToBytes(hex);
        // trim strips leading and trailing characters up to U+0020, which includes zero padding
        // bytes in a fixed-width text field.
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }

    // Writes the value big-endian into 8 bytes starting at offset.
    public static void writeLong(long value, byte[] buffer, int offset) {
        for(int i = 0; i < 8; ++i) {
            // For i = 0 the shift is 56 and takes the top byte; for i = 7 it is 0 and takes the
            // lowest. The buffer needs at least offset + 8 bytes.
            buffer[i + offset] = (byte)(value >> 64 - (i + 1) * 8 & 255L);
        }

    }

    public static long bytes2Long(byte[] bytes, int offset) {
        long value = 0L;

        for(int i = 0; i < 8; ++i) {
            // Each step shifts the accumulated value left one byte and ORs in the next, so the
            // first byte ends up most significant; masking with 255 stops a negative byte from
            // filling the high bits with ones.
            value = value << 8 | bytes[i + offset] & 255;
        }

        return value;
    }

    public static void writeOneByte(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte)(value & 255);
    }

    public static int oneByte2Int(byte[] bytes, int offset) {
        return bytes[offset] & 255;
    }

    public static int twoBytes2Int(byte[] bytes, int offset) {
        // Masking after the shift with 0xff00 drops the sign extension of a negative high byte,
        // keeping the result in 0 to 65535, e.g. {0xFF, 0x01} gives 65281.
        return (bytes[offset] << 8 & 0xff00) + (bytes[offset + 1] & 255);
    }

    public static int twoBytes2IntLE(byte[] bytes, int offset) {
        // The byte at offset is the low byte here, so {0x01, 0xFF} gives 0xFF01.
        return (bytes[offset + 1] << 8 & 0xff00) + (bytes[offset] & 255);
    }

    public static void writeTwoBytes(int value, byte[] buffer, int offset) {
        // Only the low 16 bits of value are written; higher bits are discarded.
        buffer[offset] = (byte)(value >> 8 & 255);
        buffer[offset + 1] = (byte)(value & 255);
    }

    public static void writeTwoBytesLE(int value, byte[] buffer, int offset) {
        buffer[offset + 1] = (byte)(value >> 8 & 255);
        buffer[offset] = (byte)(value & 255);
    }

    public static String intToTwoBytesHexStr(int value) {
        byte[] bytes = new byte[0];
        return bytesToHexString(bytes);
    }

    public static void writeThreeBytes(int value, byte[] buffer, int offset) {
        // Only the low 24 bits of value are written, most significant first.
        buffer[offset] = (byte)(value >> 16 & 255);
        buffer[offset + 1] = (byte)(value >> 8 & 255);
        buffer[offset + 2] = (byte)(value & 255);
    }

    public static void writeThreeBytesLE(int value, byte[] buffer, int offset) {
        buffer[offset + 2] = (byte)(value >> 16 & 255);
        buffer[offset + 1] = (byte)(value >> 8 & 255);
        buffer[offset] = (byte)(value & 255);
    }

    public static int threeBytesToInt(byte[] bytes, int offset) {
        return (bytes[offset] & 255) << 16 | (bytes[offset + 1] & 255) << 8 | bytes[offset + 2] & 255;
    }

    public static int threeBytesToIntLE(byte[] bytes, int offset) {
        // The first byte is least significant, so {0x01, 0x02, 0x03} gives 0x030201 = 197121.
        return (bytes[offset] & 255) | (bytes[offset + 1] & 255) << 8 | (bytes[offset + 2] & 255) << 16;
    }

    public static String intToThreeBytesHexStr(int value) {
        byte[] bytes = new byte[0];
        return bytesToHexString(bytes);
    }

    public static String intToThreeBytesHexStrLE(int value) {
        byte[] bytes = new byte[3];
        // The low 24 bits are stored least significant first, so 0x123456 renders as "563412".
        bytes[2] = (byte)(value >> 16 & 255);
        bytes[1] = (byte)(value >> 8 & 255);
        bytes[0] = (byte)(value & 255);
        return bytesToHexString(bytes);
    }

    public static void writeFourBytes(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte)(value >> 24 & 255);
        buffer[offset + 1] = (byte)(value >> 16 & 255);
        buffer[offset + 2] = (byte)(value >> 8 & 255);
        buffer[offset + 3] = (byte)(value & 255);
    }

    public static void writeFourBytesLE(int value, byte[] buffer, int offset) {
        buffer[offset + 3] = (byte)(value >> 24 & 255);
        buffer[offset + 2] = (byte)(value >> 16 & 255);
        buffer[offset + 1] = (byte)(value >> 8 & 255);
        buffer[offset] = (byte)(value & 255);
    }

    public static int fourBytesToInt(byte[] bytes, int offset) {
        // A set top bit in the first byte gives a negative int.
        return (bytes[offset] & 255) << 24 | (bytes[offset + 1] & 255) << 16 | (bytes[offset + 2] & 255) << 8 | bytes[offset + 3] & 255;
    }

    public static int fourBytesToIntLE(byte[] bytes, int offset) {
        return (bytes[offset] & 255) | (bytes[offset + 1] & 255) << 8 | (bytes[offset + 2] & 255) << 16 | (bytes[offset + 3] & 255) << 24;
    }

    public static String longToFourBytesHexStr(long value) {
        byte[] bytes = new byte[0];
        return bytesToHexString(bytes);
    }

    public static String intToFourBytesHexStr(int value) {
        byte[] bytes = new byte[4];
        writeFourBytes(value, bytes, 0);
        return bytesToHexString(bytes);
    }

    public static String intToFourBytesHexLE(int value) {
        byte[] bytes = new byte[4];
        writeFourBytesLE(value, bytes, 0);
        return bytesToHexString(bytes);
    }

    public static int getDataForInt(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, offset, part, 0, length);
        // parseUnsignedInt accepts a full four-byte field even with the top bit set, so FFFFFFFF
        // returns -1 as an int; five or more bytes overflow and throw NumberFormatException.
        return Integer.parseUnsignedInt(bytesToHexString(part), 16);
    }

    // Offset and length are in bytes; each byte is two hex characters.
    public static int getDataForInt(String hex, int offset, int length) {
        int start = offset * 2;
        return Integer.parseUnsignedInt(hex.substring(start, length * 2 + start), 16);
    }

    public static long getDataForLong(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, offset, part, 0, length);
        // Long.valueOf parses a signed value, so fields up to seven bytes always fit, but an
        // eight-byte field with the top bit set throws NumberFormatException.
        return Long.valueOf(bytesToHexString(part), 16);
    }

    public static long getDataForLong(String hex, int offset, int length) {
        int start = offset * 2;
        return Long.valueOf(hex.substring(start, length * 2 + start), 16);
    }

    public static String getDataForHex(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, offset, part, 0, length);
        return bytesToHexString(part);
    }

    public static String getDataForHex(String hex, int offset, int length) {
        int start = offset * 2;
        return hex.substring(start, length * 2 + start);
    }

    public static String getDataForUnicode(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, offset, part, 0, length);
        return bytesToAsc(part);
    }

    public static String getDataForUnicode(String hex, int offset, int length) {
        int start = offset * 2;
        return hexStrToAsc(hex.substring(start, length * 2 + start));
    }

    public static String getDataForBCD(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(bytes, offset, part, 0, length);
        // Binary-coded decimal keeps one decimal digit per nibble, so its hex text is the number
        // itself: {0x12, 0x34} reads as "1234".
        return bytesToHexString(part);
    }

    public static String getDataForBCD(String hex, int offset, int length) {
        int start = offset * 2;
        return hex.substring(start, length * 2 + start);
    }

    public static String intToHexStringBack(int value) {
        byte[] bytes = new byte[]{(byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value};
        // The int is first laid out big-endian, then reversed, so the string is little-endian:
        // 0x01020304 gives "04030201".
        bytes = exchangeBytes(bytes);
        return bytesToHexString(bytes);
    }

    // Reverses the array in place and returns it.
    public static byte[] exchangeBytes(byte[] bytes) {
        // Swapping only up to length / 2 leaves the middle byte of an odd-length array in place.
        for(int i = 0; i < bytes.length / 2; ++i) {
            byte tmp = bytes[bytes.length - 1 - i];
            bytes[bytes.length - 1 - i] = bytes[i];
            bytes[i] = tmp;
        }

        return bytes;
    }

    public static int byte2Int(byte b) {
        return b & 255;
    }

    public static long fourBytes2LongLE(byte b0, byte b1, byte b2, byte b3) {
        // The last mask is a long literal, so b3's bits land in a long without sign, making the
        // result an unsigned 32-bit value: four 0xFF bytes give 4294967295 rather than -1.
        return b0 & 255 | b1 << 8 & 0xff00 | b2 << 16 & 0xff0000 | b3 << 24 & 0xff000000L;
    }

    public static byte int2Byte(int value) {
        return (byte)(value & 255);
    }

    public static int twoBytes2Int(byte high, byte low) {
        return high << 8 & 0xff00 | low & 255;
    }

    public static int twoBytes2IntLE(byte low, byte high) {
        return low & 255 | high << 8 & 0xff00;
    }
}
