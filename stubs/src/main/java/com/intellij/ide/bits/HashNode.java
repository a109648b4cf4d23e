// Stand-in for the host IDE's API: HashNode, a plain deterministic mix of its inputs.
package com.intellij.ide.bits;

public final class HashNode {
  private final long myValue;

  private HashNode(long value) { myValue = value; }

  public static HashNode create(long first, long second, Object salt) { return new HashNode(first * 31 + second ^ (salt == null ? 0 : salt.hashCode())); }

  public long scramble(long value) { return (myValue ^ value) * 0x9E3779B97F4A7C15L; }
}
