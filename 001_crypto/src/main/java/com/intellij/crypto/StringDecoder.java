/*
 * Returns strings chosen by a code and decrypts each on first use from a table. The static
 * initializer fills that table by DES-decrypting stored chunks with a key derived from the seed.
 * lookupString XORs the HashNode seed with the caller's stringMask and a constant for each case.
 * decryptString takes a slot from the low 15 bits and uses all 64 bits as the DES key. Results
 * persist in cache, and each thread reuses its own cipher objects through cipherCache.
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
public class StringDecoder {
  /**
   * Its initializer sits above the static block, so the seed exists when the table key is derived.
   */
  private final static long seed = HashNode.create(-4610509663770998608L, 3925731225354882519L, null).scramble(275225396112329L);
  /**
   * Ten entries, each of which is ciphertext that decryptString decrypts again.
   */
  private final static String[] strings;
  private final static String[] cache;
  /**
   * Maps a thread id to an array holding a Cipher, a SecretKeyFactory and a zero IV, in that
   * order; decryptString casts them by position.
   */
  private final static Map cipherCache = new HashMap(13);
  
  public static String lookupString(int code, long stringMask) {
    // stringMask feeds into the key of every case, so it affects both the slot chosen and the DES
    // key.
    final long key = seed ^ stringMask;
    String result = null;
    // Codes 1 and 4 to 11 are accepted; 0, 2, 3 and any other code throw IllegalArgumentException
    // ending with the code.
    switch(code) {
      case 1:
        result = decryptString(28183, key ^ 0x3c7f95127c0e8b87L);
        break;
      case 4:
        result = decryptString(719, key ^ 0x5091e60d106be75eL);
        break;
      case 5:
        result = decryptString(22219, key ^ 0x595f7e54c3a53359L);
        break;
      case 6:
        result = decryptString(14547, key ^ 0x54e17d3fb29f5d40L);
        break;
      case 7:
        result = decryptString(27715, key ^ 0x636ee0bd8f9689d7L);
        break;
      case 8:
        result = decryptString(1992, key ^ 0x6d6a2d10e62c625dL);
        break;
      case 9:
        result = decryptString(14897, key ^ 0x30a9f56620175fa7L);
        break;
      case 10:
        result = decryptString(10227, key ^ 0x02dfada067b24264L);
        break;
      case 11:
        result = decryptString(57, key ^ 0x68c35ce492e6e5a1L);
        break;
      default:
        throw new IllegalArgumentException(decryptString(13201, key ^ 0x2b16bb533f735608L) + code);
    }
    return result;
  }
  
  /**
   * A char buffer as long as the input is enough because every char uses at least one byte; the
   * result is cut to p chars.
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
      // With mask 0x0001 and index 0x41E9 the slot is 0x41E9^0x0001^0x41E8 = 0; slots beyond the
      // ten entries make the array access throw.
      final int i = index ^ mask ^ 0x41e8;
      if (cache[i] == null) {
        Object ciphers[];
        try {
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
          // Only failures to obtain the algorithms are wrapped here; later errors go through
          // sneakyThrow.
          throw new RuntimeException("com/intellij/d/L/I", e);
        }
        final byte keyBytes[] = new byte[8];
        keyBytes[0] = (byte)(key >>> (56));
        for (int p = 1; p < 8; p++) {
          // Byte p holds bits 63-8p down to 56-8p of key: the left shift drops the higher bytes
          // and >>>56 keeps the top one.
          keyBytes[p] = (byte)(key << (p * 8) >>> (56));
        }
        final DESKeySpec keySpec = new DESKeySpec(keyBytes);
        final SecretKey secretKey = ((SecretKeyFactory)ciphers[1]).generateSecret(keySpec);
        ((Cipher)ciphers[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec)ciphers[2]);
        // ISO-8859-1 maps chars 0 to 255 to equal byte values, so the stored text yields the raw
        // ciphertext bytes.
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
      final long key = seed ^ 0x505fc20d8e97L;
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
      strings = new String[10];
      int pos = 0;
      // start of encrypted array initialization
      int prev = -1, next = -1;
      String arrayElementValue = "";
      int arrayElementValueLength = arrayElementValue.length();
      // The first chunk here is 16 chars long. A length char after each chunk sets the size of the
      // next one, and the loop ends once a chunk reaches the end.
      int suffixLen = 16;
      do {
        final int nextPos = pos++;
        // doFinal resets the cipher, so one initialized instance serves every chunk.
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
      suffixLen = 16;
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
      // Because this throws, the compiler treats the catch as ending, which keeps strings and
      // cache definitely assigned.
      throw sneakyThrow(e);
    }
  }
}
