// Stand-in for the host IDE's API: ModalityState; the stand-in host has no modal dialogs.
package com.intellij.openapi.application;

public final class ModalityState {
  private static final ModalityState NON_MODAL = new ModalityState();

  public static ModalityState nonModal() { return NON_MODAL; }
}
