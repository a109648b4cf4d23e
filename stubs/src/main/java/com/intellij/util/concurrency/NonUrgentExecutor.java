// Stand-in for the host IDE's API: NonUrgentExecutor, one background thread.
package com.intellij.util.concurrency;

import java.util.concurrent.*;

public final class NonUrgentExecutor {
  private static final Executor INSTANCE = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "NonUrgentExecutor");
    thread.setDaemon(true);
    return thread;
  });

  public static Executor getInstance() { return INSTANCE; }
}
