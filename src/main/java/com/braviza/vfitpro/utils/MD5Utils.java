/*
 * Produces lowercase hex MD5 digests of strings and a reversible character mask. stringToMD5
 * hashes the low byte of each char. encrypt appends a fixed suffix and hashes the UTF-8 bytes, so
 * the two methods give different digests for the same input. Both return an empty string if
 * hashing fails.
 */
package com.braviza.vfitpro.utils;

import java.security.MessageDigest;

public class MD5Utils {

    public static String stringToMD5(String plainText) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        // each char is narrowed to its low byte before hashing
        char[] charArray = plainText.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] secretBytes = md5.digest(byteArray);
        StringBuffer md5code = new StringBuffer();
        for (int i = 0; i < secretBytes.length; i++) {
            int value = secretBytes[i] & 0xff;
            // Values below 16 are padded so each byte takes two hex digits, e.g. 0x0a becomes "0a"
            // rather than "a".
            if (value < 16) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(value));
        }
        return md5code.toString();
    }
    public static String encrypt(String pwd) {
        try {
            pwd += "SALT_PLACEHOLDER";

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(pwd.getBytes("UTF8"));

            byte s[] = md5.digest();

            String result = "";
            for (int i = 0; i < s.length; i++) {
                // Setting the upper 24 bits forces eight hex digits, and substring(6) keeps the
                // last two: 0x0a becomes ffffff0a, then "0a".
                result += Integer.toHexString((0x000000FF & s[i]) | 0xFFFFFF00).substring(6);
            }
            return result;

        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String convertMD5(String inStr) {

        char[] a = inStr.toCharArray();
        for (int i = 0; i < a.length; i++) {
            // XOR with 't' is its own inverse, so calling convertMD5 twice returns the original
            // string.
            a[i] = (char) (a[i] ^ 't');
        }
        String s = new String(a);
        return s;

    }
}
