// Stand-in for the host IDE's API: NonUrgentExecutor, one background thread.
package com.intellij.util.concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NonUrgentExecutor implements Executor {
  private static final NonUrgentExecutor INSTANCE = new NonUrgentExecutor();

  private final ExecutorService myExecutor = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "NonUrgentExecutor");
    thread.setDaemon(true);
    return thread;
  });

  public static NonUrgentExecutor getInstance() {
    return INSTANCE;
  }

  @Override
  public void execute(Runnable command) {
    myExecutor.execute(command);
  }
}
