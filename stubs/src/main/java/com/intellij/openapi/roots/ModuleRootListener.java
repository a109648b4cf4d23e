// Stand-in for the host IDE's API: ModuleRootListener, told when a project's roots change.
package com.intellij.openapi.roots;

import com.intellij.util.messages.Topic;

public interface ModuleRootListener {
  Topic<ModuleRootListener> TOPIC = new Topic<>(ModuleRootListener.class);

  void rootsChanged(ModuleRootEvent event);
}
