// Stand-in for the host IDE's API: ReadAction.nonBlocking, computing in background, finishing on the EDT unless expired.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.util.concurrent.Executor;
import java.util.function.*;

import javax.swing.SwingUtilities;

public final class ReadAction {
  public static <T> NonBlockingReadAction<T> nonBlocking(Supplier<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }

  public static final class NonBlockingReadAction<T> {
    private final Supplier<? extends T> myTask;
    private Consumer<? super T> myFinish = result -> {};
    private Disposable myParent;

    private NonBlockingReadAction(Supplier<? extends T> task) { myTask = task; }

    public NonBlockingReadAction<T> finishOnUiThread(ModalityState state, Consumer<? super T> finish) {
      myFinish = finish;
      return this;
    }

    public NonBlockingReadAction<T> expireWith(Disposable parent) {
      myParent = parent;
      return this;
    }

    /**
     * Does nothing in this stub, unlike the IDE, which cancels earlier submissions that have equal
     * keys.
     */
    public NonBlockingReadAction<T> coalesceBy(Object... keys) { return this; }

    /**
     * Ignored in this stub, unlike the IDE, which postpones the computation until indexing ends.
     */
    public NonBlockingReadAction<T> inSmartMode(Project project) { return this; }

    public void submit(Executor executor) {
      executor.execute(() -> {
        T result = myTask.get();
        SwingUtilities.invokeLater(() -> {
          if (myParent == null || !Disposer.isDisposed(myParent)) myFinish.accept(result);
        });
      });
    }
  }
}
