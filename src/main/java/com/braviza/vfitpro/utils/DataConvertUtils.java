package com.braviza.vfitpro.utils;

import java.nio.charset.StandardCharsets;

/**
 * Byte and text conversions for the watch protocol. Multi-byte values on the watch are
 * little-endian unless a method says big-endian.
 */
public class DataConvertUtils {

    /**
     * Four bytes from offset, little-endian, as a signed int.
     */
    public static int bytesToIntLittle(byte[] src, int offset) {
        return bytesToIntLittle(src, offset, 4);
    }

    /**
     * length bytes (1 to 4) from offset, little-endian; shorter values are unsigned.
     */
    public static int bytesToIntLittle(byte[] src, int offset, int length) {
        int value = 0;
        // Example: bytes 0x34 0x12 with length 2 give 0x1234 = 4660.
        for (int i = length - 1; i >= 0; i--) {
            // The & 0xFF keeps a negative byte's sign bits out. Only with length 4 does the top
            // byte's sign become the int's sign.
            value = (value << 8) | (src[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * The 16-bit big-endian field at offset (the frame's CRC), unsigned.
     */
    public static int bytesToIntBig(byte[] src, int offset) {
        // Example: 0x12 0x34 gives 0x1234 = 4660.
        return ((src[offset] & 0xFF) << 8) | (src[offset + 1] & 0xFF);
    }

    /**
     * Four bytes, little-endian.
     */
    public static byte[] intToBytesLittle(int value) {
        // Example: 0x12345678 gives 78 56 34 12.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Four bytes, big-endian.
     */
    public static byte[] intToBytesBig(int value) {
        return intToBytesBig(value, 4);
    }

    /**
     * The low length bytes of value, big-endian.
     */
    public static byte[] intToBytesBig(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Example: (0x1234, 2) gives 0x12 0x34. Java takes shift counts modulo 32, so only
            // lengths from 0 to 4 give value's own bytes.
            bytes[length - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * Lower-case hex digits, two a byte; "" for null.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if (src == null) {
            return builder.toString();
        }
        for (byte b : src) {
            // The & 0xF makes negative bytes work, e.g. (byte) 0xAB gives "ab".
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    /**
     * Hex text, two digits a byte (case ignored); a trailing odd digit is dropped.
     */
    public static byte[] hexStringToBytes(String hex) {
        // parseInt throws NumberFormatException on a pair that isn't hex, and a null string throws
        // too.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * The text as ASCII bytes; characters outside ASCII become '?'.
     */
    public static byte[] stringToASCII(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    public static String asciiToString(byte[] bytes) {
        // Bytes above 0x7F decode to the replacement character.
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /**
     * The low length bits of value as '0'/'1' text, most significant bit first, e.g. (5, 8) gives
     * "00000101".
     */
    public static String toBinary(int value, int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = length - 1; i >= 0; i--) {
            // Bits at 32 and above are printed as '0'. The >>> shift keeps the sign bit from
            // spreading.
            builder.append(i < 32 && ((value >>> i) & 1) == 1 ? '1' : '0');
        }
        return builder.toString();
    }
}
