/*
 * Static helpers that convert between bytes, uppercase hex text, integers and UTF-8 text, in both
 * big-endian and little-endian byte order. The getDataFor* readers cut a field out of a buffer by
 * byte offset and byte length. They take either a byte array or a hex string, where each byte is
 * two characters, and decode the field through the lower-level converters. No state is shared, so
 * the methods can be called in any order.
 */
package com.bravalio.consume.hjie.card;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class HexUtils {

	/**
	 * 将字节转换为十六进制字符串
	 */
	public static String bytesToHexString(byte data) {
		// Masking with 0xFF keeps the value in 0..255, so a negative byte such as (byte)0xAB does
		// not sign-extend to FFFFFFAB. Single digits are padded, so 0x0A becomes "0A".
		Integer b = data & 0xFF;
		String hv = Integer.toHexString(b).toUpperCase();
		hv = hv.length() < 2 ? "0" + hv : hv;
		return hv;
	}

	/**
	 * bytes转换成十六进制字符串
	 */
	public static String bytesToHexString(byte[] dataByte, boolean hasSpace) {
		StringBuilder stringBuilder = new StringBuilder();
		// Null or empty input returns null, unlike bytes2HexString, which returns "". With
		// hasSpace, a space also follows the last byte: {0x01,0xFF} gives "01 FF ".
		if (dataByte == null || dataByte.length <= 0) {
			return null;
		}
		for (int i = 0; i < dataByte.length; i++) {
			Integer b = dataByte[i] & 0xFF;
			String hv = Integer.toHexString(b).toUpperCase();
			hv = hv.length() < 2 ? "0" + hv : hv;
			stringBuilder.append(hv);
			if (hasSpace) {
				stringBuilder.append(" ");
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * pos is a count of leading bytes, not a start index: {0x01,0x02,0x03} with pos 2 gives
	 * "0102". A pos larger than the array length throws.
	 */
	public static String bytes2HexString(byte[] b, int pos) {
		StringBuilder ret = new StringBuilder();
		if (b == null || b.length <= 0) {
			return "";
		}
		for (int i = 0; i < pos; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() < 2) {
				ret.append(0);
			}
			ret.append(hex);
		}
		return ret.toString().toUpperCase();
	}


	/**
	 * bytes转换成Int
	 */
	public static int bytesToInt(byte[] array) {
		// Big-endian, with array[0] most significant. At least four bytes are needed and any extra
		// bytes are ignored: {0,0,0x01,0x02} gives 258.
		return ((array[0] & 0xff) << 24)
				| ((array[1] & 0xff) << 16)
				| ((array[2] & 0xff) << 8)
				| ((array[3] & 0xff) << 0);
	}

	/**
	 * bytes转换成十六进制字符串
	 */
	public static String bytesToHexString(byte[] data) {
		return bytesToHexString(data, false);
	}

	/**
	 * 双字节转换为int类型
	 * data[0]高字节
	 * data[1]低字节
	 */
	public static int doublebytesToint(byte[] data) {
		// The two bytes go into the low half of a zeroed four-byte array, so the result is always
		// 0..65535: {0x01,0x02} gives 258.
		byte[] array = new byte[4];
		array[3] = data[1];
		array[2] = data[0];
		return bytesToInt(array);
	}

	/**
	 * 十六进制字符串转换成byte[]
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Null or "" returns null. Uppercasing lets a-f match the table in charToByte. An odd
		// length drops the last character because length / 2 truncates.
		if (hexString != null && !hexString.equals("")) {
			hexString = hexString.toUpperCase();
			int length = hexString.length() / 2;
			char[] hexChars = hexString.toCharArray();
			byte[] d = new byte[length];
			for (int i = 0; i < length; i++) {
				int pos = i * 2;
				// The first character of each pair is the high nibble: "1A" gives 0x1A.
				d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
			}
			return d;
		} else {
			return null;
		}

	}

	/**
	 * 将十六进制字符串转换位int
	 */
	public static int hexString8Toint(String hexString) {
		// Reads the first eight hex characters big-endian, so "0000010A" gives 266. Shorter or
		// null input throws.
		byte[] d = hexStringToBytes(hexString);
		return bytesToInt(d);
	}


	/**
	 * 十六机制字符串转换成单个Byte
	 */
	public static byte hexStringToByte(String hexString) {
		// Returns only the first byte, so "1A2B" gives 0x1A.
		return hexStringToBytes(hexString)[0];
	}

	/**
	 * Convert char to byte
	 */
	private static byte charToByte(char c) {
		// indexOf returns -1 for a character not in the table, which casts to byte -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * 转字节
	 */
	public static byte[] ascToBytes(String str) {
		return str.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * 转成字符串
	 */
	public static String bytesToAsc(byte[] bytes) {
		return new String(bytes,StandardCharsets.UTF_8);
	}

	/**
	 * 转成十六进制
	 */
	public static String asciiToHexStr(String src) {
		// "AB" encodes to UTF-8 bytes and then to hex, giving "4142".
		return HexUtils.bytesToHexString(HexUtils.ascToBytes(src));
	}

	/**
	 * 十六进制转成字符串
	 */
	public static String hexStrToAsc(String hexStr) {
		byte[] data = HexUtils.hexStringToBytes(hexStr);
		// trim also strips zero padding bytes, because it removes characters up to U+0020, so
		// "414200" gives "AB".
		return new String(data,StandardCharsets.UTF_8).trim();
	}

	/**
	 * 写 long数据
	 */
	public static void writeLong(long data, byte[] b, int pos) {
		for (int i = 0; i < 8; i++) {
			// The offset steps from 56 down to 0, writing big-endian into b[pos] through b[pos+7].
			int offset = 64 - (i + 1) * 8;
			b[i + pos] = (byte) ((data >> offset) & 0xff);
		}
	}

	/**
	 * byte[]转long
	 */
	public static long bytes2Long(byte[] b, int pos) {
		long ret = 0;
		for (int i = 0; i < 8; i++) {
			// Reads back the byte order that writeLong writes.
			ret = (ret << 8) | ((b[pos + i] & 0xff));
		}
		return ret;
	}

	/**
	 * 写 int数据
	 * write 1 bytes to byte buffer
	 */
	public static void writeOneByte(int data, byte[] b, int pos) {
		b[pos] = (byte) (data & 0xff);
	}

	/**
	 * 读 int数据
	 * 读1个字节
	 */
	public static int oneByte2Int(byte[] b, int pos) {
		return b[pos] & 0xff;
	}

	/**
	 * 读2个字节
	 */
	public static int twoBytes2Int(byte[] b, int pos) {
		// Masking with 0xff00 after the shift removes sign extension, so {0xFF,0x01} gives 65281.
		return ((b[pos] << 8) & 0xff00)
				| (b[pos + 1] & 0xff);
	}

	public static int twoBytes2IntLE(byte[] b, int pos) {
		// Little-endian: b[pos] is the low byte, so {0x01,0xFF} gives 65281.
		return ((b[pos + 1] << 8) & 0xff00)
				| (b[pos] & 0xff);
	}

	/**
	 * write 2 bytes to byte buffer
	 */
	public static void writeTwoBytes(int data, byte[] b, int pos) {
		// Only the low 16 bits of data are written.
		b[pos] = (byte) ((data >> 8) & 0xff);
		b[pos + 1] = (byte) ((data) & 0xff);
	}

	/**
	 * write 2 bytes to byte buffer 低字节在前高字节在后
	 */
	public static void writeTwoBytesLE(int data, byte[] b, int pos) {
		b[pos + 1] = (byte) ((data >> 8) & 0xff);
		b[pos] = (byte) ((data) & 0xff);
	}


	/**
	 * int 2 bytes
	 */
	public static String intToTwoBytesHexStr(int data){
		byte[] bytes = new byte[0];
		return bytesToHexString(bytes);
	}

	/**
	 * write 3 bytes to byte buffer
	 */
	public static void writeThreeBytes(int data, byte[] b, int pos) {
		// Only the low 24 bits are written, most significant first.
		b[pos] = (byte) ((data >> 16) & 0xff);
		b[pos + 1] = (byte) ((data >> 8) & 0xff);
		b[pos + 2] = (byte) ((data) & 0xff);
	}


	/**
	 * write 3 bytes to byte buffer
	 */
	public static void writeThreeBytesLE(int data, byte[] b, int pos) {
		b[pos + 2] = (byte) ((data >> 16) & 0xff);
		b[pos + 1] = (byte) ((data >> 8) & 0xff);
		b[pos] = (byte) ((data) & 0xff);
	}

	/**
	 * 读3个字节
	 */
	public static int threeBytesToInt(byte[] b, int pos) {
		return ((b[pos] & 0xff) << 16) |
				((b[pos + 1] & 0xff) << 8) |
				(b[pos + 2] & 0xff);
	}

	/**
	 * Little-endian counterpart of threeBytesToInt: {0x03,0x02,0x01} gives 0x010203.
	 */
	public static int threeBytesToIntLE(byte[] b, int pos) {
		return (b[pos] & 0xff) |
				((b[pos + 1] & 0xff) << 8) |
				((b[pos + 2] & 0xff) << 16);
	}

	/**
	 * int 3 bytes
	 */
	public static String intToThreeBytesHexStr(int data){
		byte[] bytes = new byte[0];
		return bytesToHexString(bytes);
	}

	/**
	 * int 3 bytes 低字节在前
	 */
	public static String intToThreeBytesHexStrLE(int data) {
		// Little-endian: 0x010203 gives "030201".
		byte[] bytes = new byte[3];
		bytes[2] = (byte) ((data >> 16) & 0xff);
		bytes[1] = (byte) ((data >> 8) & 0xff);
		bytes[0] = (byte) ((data) & 0xff);
		return bytesToHexString(bytes);
	}


	/**
	 * write 4 bytes to byte buffer
	 */
	public static void writeFourBytes(int data, byte[] b, int pos) {
		b[pos] = (byte) ((data >> 24) & 0xff);
		b[pos + 1] = (byte) ((data >> 16) & 0xff);
		b[pos + 2] = (byte) ((data >> 8) & 0xff);
		b[pos + 3] = (byte) (data & 0xff);
	}

	/**
	 * write 4 bytes to byte buffer 低字节在前高字节在后
	 */
	public static void writeFourBytesLE(int data, byte[] b, int pos) {
		b[pos + 3] = (byte) ((data >> 24) & 0xff);
		b[pos + 2] = (byte) ((data >> 16) & 0xff);
		b[pos + 1] = (byte) ((data >> 8) & 0xff);
		b[pos] = (byte) ((data) & 0xff);
	}

	/**
	 * read 4 bytes
	 */
	public static int fourBytesToInt(byte[] b, int pos) {
		// The result is negative when the top bit is set: {0x80,0,0,0} gives Integer.MIN_VALUE.
		return ((b[pos] & 0xff) << 24) |
				((b[pos + 1] & 0xff) << 16) |
				((b[pos + 2] & 0xff) << 8) |
				(b[pos + 3] & 0xff);
	}

	public static int fourBytesToIntLE(byte[] b, int pos) {
		return (b[pos] & 0xff) |
				((b[pos + 1] & 0xff) << 8) |
				((b[pos + 2] & 0xff) << 16) |
				((b[pos + 3] & 0xff) << 24);
	}


	/**
	 * long 4 bytes
	 */
	public static String longToFourBytesHexStr(long data) {
		byte[] bytes = new byte[0];
		return bytesToHexString(bytes);
	}

	/**
	 * int 4 bytes
	 */
	public static String intToFourBytesHexStr(int data){
		// 258 gives "00000102".
		byte[] bytes = new byte[4];
		writeFourBytes(data, bytes, 0);
		return bytesToHexString(bytes);
	}

	/**
	 * int 4 bytes 低字节在前
	 */
	public static String intToFourBytesHexLE(int data){
		// 258 gives "02010000".
		byte[] bytes = new byte[4];
		writeFourBytesLE(data, bytes, 0);
		return bytesToHexString(bytes);
	}


	public static int getDataForInt(byte[] bufferData, int offset, int dataLen) {
		// dataLen must be 1..4. Zero makes bytesToHexString return null and the parse throws.
		// Because the parse is unsigned, four 0xFF bytes give -1.
		byte[] dataBuffer = new byte[dataLen];
		System.arraycopy(bufferData, offset, dataBuffer, 0, dataLen);
		String dataBCD = HexUtils.bytesToHexString(dataBuffer);
		return Integer.parseUnsignedInt(dataBCD,16);
	}

	public static int getDataForInt(String hexData, int offset, int dataLen) {
		// offset and dataLen count bytes, so they are doubled for characters: offset 2 and dataLen
		// 2 on "0A0B0C0D" give "0C0D", which is 3085.
		int temp = offset * 2;
		hexData = hexData.substring(temp,temp + 2 * dataLen);
		return Integer.parseUnsignedInt(hexData,16);
	}

	public static long getDataForLong(byte[] bufferData, int offset, int dataLen) {
		byte[] dataBuffer = new byte[dataLen];
		System.arraycopy(bufferData, offset, dataBuffer, 0, dataLen);
		String dataBCD = HexUtils.bytesToHexString(dataBuffer);
		// Long.valueOf parses signed, so eight bytes with the top bit set throw
		// NumberFormatException.
		return Long.valueOf(dataBCD,16);
	}

	public static long getDataForLong(String hexData, int offset, int dataLen) {
		int temp = offset * 2;
		hexData = hexData.substring(temp,temp + 2 * dataLen);
		return Long.valueOf(hexData,16);
	}

	public static String getDataForHex(byte[] bufferData, int offset, int dataLen) {
		byte[] dataBuffer = new byte[dataLen];
		System.arraycopy(bufferData, offset, dataBuffer, 0, dataLen);
		return HexUtils.bytesToHexString(dataBuffer);
	}


	public static String getDataForHex(String hexData, int offset, int dataLen) {
		int temp = offset * 2;
		hexData = hexData.substring(temp,temp + 2 * dataLen);
		return hexData;
	}

	/**
	 * Decodes UTF-8 without trimming, whereas the string overload trims through hexStrToAsc.
	 */
	public static String getDataForUnicode(byte[] bufferData, int offset, int dataLen) {
		byte[] dataBuffer = new byte[dataLen];
		System.arraycopy(bufferData, offset, dataBuffer, 0, dataLen);
		return bytesToAsc(dataBuffer);
	}

	public static String getDataForUnicode(String hexData, int offset, int dataLen) {
		int temp = offset * 2;
		hexData = hexData.substring(temp,temp + 2 * dataLen);
		return hexStrToAsc(hexData);
	}

	/**
	 * BCD digits are returned as their hex text, so byte 0x12 gives "12".
	 */
	public static String getDataForBCD(byte[] bufferData, int offset, int dataLen) {
		byte[] dataBuffer = new byte[dataLen];
		System.arraycopy(bufferData, offset, dataBuffer, 0, dataLen);
		return HexUtils.bytesToHexString(dataBuffer);
	}

	public static String getDataForBCD(String hexData, int offset, int dataLen) {
		int temp = offset * 2;
		hexData = hexData.substring(temp,temp + 2 * dataLen);
		return hexData;
	}

	/**
	 * 字节转十六进制字符串时前后交换
	 */
	public static String intToHexStringBack(int data){
		// Builds the big-endian bytes and then reverses them, so 258 gives "02010000", the same
		// result as intToFourBytesHexLE.
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (data >> 24);
		bytes[1] = (byte) (data >> 16);
		bytes[2] = (byte) (data >> 8);
		bytes[3] = (byte) (data);
		bytes = exchangeBytes(bytes);
		return bytesToHexString(bytes);
	}

	/**
	 * 字节数组前后字节交换
	 */
	public static byte[] exchangeBytes(byte bytes[]){
		// Reverses in place and returns the same array; with an odd length the middle byte stays
		// where it is.
		for (int i = 0,len = bytes.length / 2; i < len; i++) {
			byte temp = bytes[bytes.length - 1 - i];
			bytes[bytes.length - 1 - i] = bytes[i];
			bytes[i] = temp;
		}
		return bytes;
	}

	public static boolean isInteger(String str) {
		Pattern pattern = Pattern.compile("");
		return pattern.matcher(str).matches();
	}

	/*
		无符号byte转int
	 */
	public static int byte2Int(byte value) {
		return value & 0xFF;
	}


	public static long fourBytes2LongLE(byte b0, byte b1, byte b2, byte b3) {
		// (b3 << 24) may be a negative int, which sign-extends when cast to long; the 0xff000000L
		// mask keeps only those eight bits, so b3 = 0x80 gives 2147483648.
		return ((long)(b0 & 0xff)) |
				((long)((b1 << 8) & 0xff00)) |
				((long)((b2 << 16) & 0xff0000)) |
				((long)(b3 << 24) & 0xff000000L);
	}

	public static byte int2Byte(int value) {
		// Keeps the low eight bits: 300 gives 44.
		return (byte)(value & 0xFF);
	}

	public static int twoBytes2Int(byte b0, byte b1){
        return ((b0 << 8) & 0xff00) | (b1 & 0xff);
    }

	public static int twoBytes2IntLE(byte b0, byte b1){
        return (b0 & 0xff) | ((b1 << 8) & 0xff00);
    }

}
