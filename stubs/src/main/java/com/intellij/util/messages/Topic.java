// Stand-in for the host IDE's API: Topic of a message bus.
package com.intellij.util.messages;

public class Topic<L> {
  private final Class<L> myListenerClass;

  public Topic(Class<L> listenerClass) { myListenerClass = listenerClass; }
  public Class<L> getListenerClass() { return myListenerClass; }
}
