// Stand-in for the host IDE's API: MessageBus; the application's bus also delivers to projects' buses.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;

public class MessageBus {
  private final MessageBus myParent;
  private final List<MessageBus> myChildren = new CopyOnWriteArrayList<>();
  private final Map<Topic<?>, List<Object>> mySubscribers = new ConcurrentHashMap<>();

  public MessageBus(MessageBus parent) {
    myParent = parent;
    if (parent != null) parent.myChildren.add(this);
  }

  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> listenerClass = topic.getListenerClass();
    return listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                                                     (proxy, method, args) -> deliver(topic, method, args)));
  }

  private Object deliver(Topic<?> topic, Method method, Object[] args) throws Throwable {
    for (Object subscriber : subscribers(topic)) {
      try {
        method.invoke(subscriber, args);
      }
      catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }
    // Children always get the message here, while the IDE does this only for topics whose
    // broadcast direction is to children.
    for (MessageBus child : myChildren) {
      child.deliver(topic, method, args);
    }
    return null;
  }

  private List<Object> subscribers(Topic<?> topic) {
    return mySubscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>());
  }

  public MessageBusConnection connect(Disposable parentDisposable) {
    MessageBusConnection connection = new MessageBusConnection();
    Disposer.register(parentDisposable, connection);
    return connection;
  }

  /**
   * This only unlinks the bus from its parent, while disposing an IDE bus also drops its
   * connections and child buses.
   */
  public void dispose() {
    if (myParent != null) myParent.myChildren.remove(this);
  }

  public final class MessageBusConnection implements Disposable {
    private final List<Runnable> myUnsubscribers = new ArrayList<>();

    public <L> void subscribe(Topic<L> topic, L handler) {
      subscribers(topic).add(handler);
      myUnsubscribers.add(() -> subscribers(topic).remove(handler));
    }

    @Override
    public void dispose() {
      myUnsubscribers.forEach(Runnable::run);
    }
  }
}
