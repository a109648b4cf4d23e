// Stand-in for the host IDE's API: ReadAction.nonBlocking. The task computes on the executor it is
// submitted to and finishes on the EDT, unless its disposable is disposed by then or a later
// submission with equal coalescing keys replaced it.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public final class ReadAction {
  private static final Map<List<Object>, Object> LATEST = new ConcurrentHashMap<>();

  private ReadAction() {
  }

  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }

  public static final class NonBlockingReadAction<T> {
    private final Callable<? extends T> myTask;
    private Consumer<? super T> myFinish = result -> {};
    private Disposable myParent;
    private List<Object> myKeys;

    private NonBlockingReadAction(Callable<? extends T> task) {
      myTask = task;
    }

    public NonBlockingReadAction<T> finishOnUiThread(ModalityState state, Consumer<? super T> finish) {
      myFinish = finish;
      return this;
    }

    public NonBlockingReadAction<T> expireWith(Disposable parent) {
      myParent = parent;
      return this;
    }

    public NonBlockingReadAction<T> coalesceBy(Object... keys) {
      myKeys = List.of(keys);
      return this;
    }

    public NonBlockingReadAction<T> inSmartMode(Project project) {
      return this;
    }

    public void submit(Executor executor) {
      Object token = new Object();
      if (myKeys != null) LATEST.put(myKeys, token);
      executor.execute(() -> {
        T result;
        try {
          result = myTask.call();
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }
        SwingUtilities.invokeLater(() -> {
          boolean expired = myParent != null && Disposer.isDisposed(myParent) || myKeys != null && LATEST.get(myKeys) != token;
          if (!expired) myFinish.accept(result);
        });
      });
    }
  }
}
