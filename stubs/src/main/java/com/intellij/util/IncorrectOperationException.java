// Stand-in for the host IDE's API: IncorrectOperationException.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
}
