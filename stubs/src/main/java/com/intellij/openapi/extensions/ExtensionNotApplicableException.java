// Stand-in for the host IDE's API: thrown by an extension's constructor to say it is not used.
package com.intellij.openapi.extensions;

public final class ExtensionNotApplicableException extends RuntimeException {
  public static ExtensionNotApplicableException create() { return new ExtensionNotApplicableException(); }
}
