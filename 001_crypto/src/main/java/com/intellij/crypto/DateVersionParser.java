/*
 * Formats a Date with a pattern recovered at class load and parses the text as an int. The static
 * initializer derives a DES key from the HashNode seed XORed with a constant, decrypts the pattern
 * with a zero IV and decodes it. A failure there is rethrown unchanged and fails class
 * initialization. It also creates the four-slot array that the accessors share.
 */
package com.intellij.crypto;

import com.intellij.ide.bits.HashNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateVersionParser {

  private static String[] strings;
  /**
   * Declared above the static block, so it is already set when that block derives its key from it.
   */
  private final static long seed = HashNode.create(8295251952300757458L, 7622298559565515536L, null).scramble(234996548825879L);
  private final static String datePattern;

  public static int toVersionNumber(long stringMask, Date date) {
    long key = seed ^ stringMask;
    // A new formatter per call means no SimpleDateFormat is shared across threads; Integer.valueOf
    // throws unless the formatted text is an int.
    return Integer.valueOf(new SimpleDateFormat(datePattern, Locale.US).format(date));
  }

  /**
   * Bytes 0xC3 0xA9 decode to (0x03<<6)|0x29 = 0xE9; a lead of 0xE0 or more with fewer than two
   * bytes after it is skipped.
   */
  private static String modifiedUtf8Decode(byte[] encoded) {
          char[] buffer = new char[encoded.length];
          int p = 0;
          for (int i = 0, n = buffer.length; i < n; i++) {
            int c = 0xff & encoded[i];
            if (c < 0xc0) {
              buffer[p++] = (char)c;
            } else if (c < 0xe0) {
              char currChar = (char)c;
              currChar &= 0x1f;
              currChar <<= 0x06;
              currChar |= (encoded[++i] & 0x3f);
              buffer[p++] = currChar;
            } else if (i < n - 2) {
              char currChar = (char)c;
              currChar &= 0x0f;
              currChar <<= 0x0c;
              currChar |= (encoded[++i] & 0x3f) << 0x06;
            currChar |= (encoded[++i] & 0x3f);
            buffer[p++] = currChar;
          }
        }
        return new String(buffer, 0, p);
      }

  // rethrows any throwable without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    try {
      strings = new String[4];
      final long key = seed ^ 0x23a0814d7562L;
      setStrings(strings);
      final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      final byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte)(key >>> (56));
      for (int p = 1; p < 8; p++) {
        // Key bytes are taken most significant first: 0x0102030405060708L gives 01 02 03 04 05 06
        // 07 08.
        keyBytes[p] = (byte)(key << (p * 8) >>> (56));
      }
      final DESKeySpec keySpec = new DESKeySpec(keyBytes);
      final SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[8]));
      datePattern = modifiedUtf8Decode(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
    } catch (Throwable e) {
      // Throwing the result lets the compiler treat the catch as ending, so datePattern counts as
      // assigned.
      throw sneakyThrow(e);
    }
  }

  public static void setStrings(String[] strings) {
    DateVersionParser.strings = strings;
  }

  public static String[] getStrings() {
    return strings;
  }
}
