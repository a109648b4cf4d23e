/*
 * Returns strings chosen by a small integer code and decrypts each one on first use. The static
 * initializer DES-decrypts stored chunks into a table, and decryptString decrypts those entries a
 * second time. lookupMessage packs versionNumber and stringPool into a 64-bit key and XORs in a
 * constant for each case. decryptString picks a slot from the low 15 bits of that key and uses the
 * whole key for DES.
 */
package com.intellij.crypto;

import com.intellij.ide.bits.HashNode;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * String decryptions performed here.
 */

public class ResourceStringDecoder {
  /**
   * Must stay above the static block, which reads it to build the table key.
   */
  private final static long seed = HashNode.create(8575044014801667796L, -1957753637557040485L, null).scramble(67717648564039L);
  /**
   * Filled only by the static initializer; each entry is ciphertext for decryptString.
   */
  private final static String[] strings;
  private final static String[] cache;
  /**
   * Maps a thread id to a Cipher, a SecretKeyFactory and a zero IV, created the first time that
   * thread needs them.
   */
  private final static Map cipherCache = new HashMap(13);
  
  public static String lookupMessage(int code, int versionNumber, int stringPool) {
    // The shift pair keeps only the low 32 bits of stringPool, so a negative value cannot spill
    // into versionNumber's half: 1 and -1 give 0x00000001FFFFFFFF before the seed XOR.
    final long key = ((long)versionNumber << 32 | ((long)stringPool << 32 >>> 32)) ^ seed;
    String result = null;
    // Only codes 0 to 7 are accepted; any other code throws IllegalArgumentException with a
    // decrypted message followed by the code.
    switch(code) {
      case 0:
        result = decryptString(31729, key ^ 0x2ec5787901672a63L);
        break;
      case 1:
        result = decryptString(32116, key ^ 0x1cc75333b363ace5L);
        break;
      case 2:
        result = decryptString(6044, key ^ 0x55b0d03e5929c60aL);
        break;
      case 3:
        result = decryptString(3540, key ^ 0x1d75d0020aeb5c47L);
        break;
      case 4:
        result = decryptString(1884, key ^ 0x114d8ba8065ed6cbL);
        break;
      case 5:
        result = decryptString(14736, key ^ 0x47941f9bade16800L);
        break;
      case 6:
        result = decryptString(22189, key ^ 0x4cc474cb01e58739L);
        break;
      case 7:
        result = decryptString(7460, key ^ 0x5e5c59f325bcccb1L);
        break;
      default:
        throw new IllegalArgumentException(decryptString(28760, key ^ 0x269538ae6a22a1c2L) + code);
    }
    return result;
  }
  
  /**
   * Bytes below 0xC0 are copied as one char, leads below 0xE0 take two bytes, and other leads take
   * three: 0xE2 0x82 0xAC give 0x20AC.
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
  
  private static String decryptString(int index, long key) {
    try {
      final int mask = (int)(key & 0x7fffL);
      // With mask 0x0003 and index 0x5D09 the slot is 0x5D09^0x0003^0x5D0A = 0; the result must
      // lie within the nine slots or the array access throws.
      final int i = index ^ mask ^ 0x5d0a;
      if (cache[i] == null) {
        Object ciphers[];
        try {
          // Keyed by thread, so each thread reinitializes its own Cipher instead of sharing one
          // instance.
          final Long threadId = Thread.currentThread().getId();
          ciphers = (Object[])cipherCache.get(threadId);
          if (ciphers == null) {
            ciphers = new Object[3];
            ciphers[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            ciphers[1] = SecretKeyFactory.getInstance("DES");
            ciphers[2] = new IvParameterSpec(new byte[8]);
            cipherCache.put(threadId, ciphers);
          }
        } catch (Exception e) {
          throw new RuntimeException("", e);
        }
        final byte keyBytes[] = new byte[8];
        keyBytes[0] = (byte)(key >>> (56));
        for (int p = 1; p < 8; p++) {
          keyBytes[p] = (byte)(key << (p * 8) >>> (56));
        }
        final DESKeySpec keySpec = new DESKeySpec(keyBytes);
        final SecretKey secretKey = ((SecretKeyFactory)ciphers[1]).generateSecret(keySpec);
        ((Cipher)ciphers[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec)ciphers[2]);
        // ISO-8859-1 turns each char from 0 to 255 into the same byte value, which recovers the
        // raw ciphertext.
        final byte[] bytes = strings[i].getBytes("ISO-8859-1");
        cache[i] = modifiedUtf8Decode(((Cipher)ciphers[0]).doFinal(bytes));
      }
      return cache[i];
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }
  
  // rethrows any throwable without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  static {
    try {
      final long key = seed ^ 0x51c0d7bee1e3L;
      final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      final byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte)(key >>> (56));
      for (int p = 1; p < 8; p++) {
        keyBytes[p] = (byte)(key << (p * 8) >>> (56));
      }
      final DESKeySpec keySpec = new DESKeySpec(keyBytes);
      final SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[8]));
      strings = new String[9];
      int pos = 0;
      // start of encrypted array initialization
      int prev = -1, next = -1;
      String arrayElementValue = "";
      int arrayElementValueLength = arrayElementValue.length();
      // The first chunk is 32 chars long. After each chunk, the char at its end gives the next
      // chunk's length and is skipped by ++prev, so a length char at position 32 starts the next
      // chunk at 33.
      int suffixLen = 32;
      do {
        final int nextPos = pos++;
        // Each chunk gets its own doFinal call, which resets the cipher for the next chunk; pos
        // carries on across both loops.
        strings[nextPos] = modifiedUtf8Decode(cipher.doFinal(arrayElementValue.substring(++prev, prev + suffixLen).getBytes("ISO-8859-1"))).intern();
        next = prev += suffixLen;
        if (next >= arrayElementValueLength) {
          break;
        }
        prev = next;
        suffixLen = arrayElementValue.charAt(prev);
      } while (true);
      // end of encrypted array initialization
      // start of encrypted array initialization
      prev = -1;
      arrayElementValue = "";
      arrayElementValueLength = arrayElementValue.length();
      suffixLen = 24;
      do {
        final int nextPos = pos++;
        strings[nextPos] = modifiedUtf8Decode(cipher.doFinal(arrayElementValue.substring(++prev, prev + suffixLen).getBytes("ISO-8859-1"))).intern();
        next = prev += suffixLen;
        if (next >= arrayElementValueLength) {
          break;
        }
        prev = next;
        suffixLen = arrayElementValue.charAt(prev);
      } while (true);
      // end of encrypted array initialization
      cache = new String[strings.length];
    } catch (Throwable e) {
      // Throwing here ends the catch abruptly, so the blank finals strings and cache count as
      // assigned.
      throw sneakyThrow(e);
    }
  }
}
