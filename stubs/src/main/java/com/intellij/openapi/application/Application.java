// Stand-in for the host IDE's API: Application; its modes are set by whoever starts it.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

public class Application {
  private final boolean myUnitTestMode;
  private final boolean myHeadless;
  private final MessageBus myMessageBus = new MessageBus(null);

  public Application(boolean unitTestMode, boolean headless) {
    myUnitTestMode = unitTestMode;
    myHeadless = headless;
  }

  public boolean isUnitTestMode() { return myUnitTestMode; }
  public boolean isHeadlessEnvironment() { return myHeadless; }
  public MessageBus getMessageBus() { return myMessageBus; }

  /**
   * The modality state is ignored here, unlike the IDE, which holds the runnable back until that
   * modality allows it.
   */
  public void invokeLater(Runnable runnable, ModalityState state, BooleanSupplier expired) {
    SwingUtilities.invokeLater(() -> {
      if (!expired.getAsBoolean()) runnable.run();
    });
  }
}
