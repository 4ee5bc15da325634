/*
 * Encrypts and decrypts strings with AES in CBC mode, turning a password into a 256-bit key with
 * PBKDF2 and carrying the ciphertext as uppercase hex. The salt and the IV live in files named
 * salt and iv in the application's private files directory. The first call that needs one fills it
 * with SecureRandom bytes and writes it; later calls read it back. So text from the string-based
 * encryptData decrypts only with the same password while both files stay unchanged. The byte-array
 * overloads take their IV and key from the caller.
 */
package com.misavo.introduction.sercurity;

import android.content.Context;
import android.text.TextUtils;

import com.misavo.introduction.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * Null or empty cleartext returns an empty string before any key or file work. Otherwise the
     * text is encoded with the platform default charset, which decryptData's new String also uses.
     */
    public static String encryptData(String key, String cleartext) {
        if (TextUtils.isEmpty(cleartext)) {
            return "";
        }
        SecretKey secureKey = deriveKeySecurely(key, 32);
        byte[] result = encryptData(cleartext.getBytes(), retrieveIv(), secureKey);
        return toHex(result);
    }

    /**
     * Null or empty input returns an empty string. A cipher failure, such as a padding check that
     * does not pass, surfaces as a RuntimeException from encryptOrDecrypt.
     */
    public static String decryptData(String key, String secureTxt) {
        if (TextUtils.isEmpty(secureTxt)) {
            return "";
        }
        SecretKey secureKey = deriveKeySecurely(key, 32);
        byte[] cleartext = decryptData(toByte(secureTxt), retrieveIv(), secureKey);
        return new String(cleartext);
    }

    public static byte[] encryptData(byte[] clearBytes, byte[] iv, SecretKey key) {
        return encryptOrDecrypt(clearBytes, key, iv, true);
    }

    public static byte[] decryptData(byte[] encryptedBytes, byte[] iv, SecretKey key) {
        return encryptOrDecrypt(encryptedBytes, key, iv, false);
    }

    /**
     * A failure throws, so the input never comes back as if it had been encrypted or decrypted.
     */
    private static byte[] encryptOrDecrypt(byte[] inputBytes, SecretKey key, byte[] iv, boolean isEncrypted) {
        try {
            // PKCS7 padding always adds 1 to 16 bytes, so the ciphertext grows to the next
            // multiple of 16. For example, 5 bytes become 16 and exactly 16 become 32, which toHex
            // then doubles to 32 or 64 characters.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(isEncrypted ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            inputBytes = cipher.doFinal(inputBytes);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        return inputBytes;
    }

    private static SecretKey deriveKeySecurely(String password, int keyLength) {
        // PBEKeySpec wants the length in bits, so a keyLength of 32 becomes 256. The salt comes
        // from the stored file, so the same password derives the same key on every call.
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), retrieveSalt(), 100, keyLength * 8);
        try {
            SecretKeyFactory keyFactory =
                    SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            throw new RuntimeException("Deal with exceptions properly!", e);
        }
    }

    private static byte[] retrieveSalt() {
        byte[] salt = new byte[32]; // Save this to disk.
        readFromFileOrCreateRandom("salt", salt);
        return salt;
    }

    private static byte[] retrieveIv() {
        byte[] iv = new byte[16]; // Save this to disk.
        readFromFileOrCreateRandom("iv", iv);
        return iv;
    }

    /**
     * The array's length sets how many bytes are read or generated: 32 for the salt and 16, one
     * AES block, for the IV. A file that exists is read and never regenerated.
     */
    private static void readFromFileOrCreateRandom(String name, byte[] bytes) {
        if (fileExists(name)) {
            readBytesFromFile(name, bytes);
        } else {
            SecureRandom sr = new SecureRandom();
            sr.nextBytes(bytes);
            writeToFile(name, bytes);
        }
    }

    private static boolean fileExists(String name) {
        File file = new File(AppUtils.getApplication().getFilesDir(), name);
        return file.exists();
    }

    /**
     * A single read may return fewer bytes than asked, so the loop keeps reading at the current
     * offset until the array is full. A file shorter than the array reaches end of stream and
     * throws rather than leaving zeros behind.
     */
    private static void readBytesFromFile(String name, byte[] bytes) {
        try (FileInputStream fis = AppUtils.getApplication().openFileInput(name)) {
            int numBytes = 0;
            while (numBytes < bytes.length) {
                int n = fis.read(bytes, numBytes, bytes.length - numBytes);
                if (n <= 0) {
                    throw new RuntimeException("Couldn't read from " + name);
                }
                numBytes += n;
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read from " + name, e);
        }
    }

    private static void writeToFile(String name, byte[] bytes) {
        try (FileOutputStream fos = AppUtils.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
            fos.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write to " + name, e);
        }
    }

    /**
     * Each pair of hex digits becomes one byte, so "7F0A" gives 0x7F and 0x0A. "FF" parses as 255,
     * which byteValue wraps to -1. An odd trailing digit is dropped by the integer division, and a
     * non-hex character throws NumberFormatException.
     */
    private static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (byte aBuf : buf) {
            appendHex(result, aBuf);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The shift sign-extends a negative byte, so the 0x0f mask is what keeps just the high
        // nibble. For example, (byte) 0xA5 appends 'A' and then '5'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
