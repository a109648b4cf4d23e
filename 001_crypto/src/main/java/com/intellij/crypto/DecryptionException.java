/*
 * Checked exception with no members of its own beyond the default constructor.
 */
package com.intellij.crypto;

public class DecryptionException extends Exception {
}
