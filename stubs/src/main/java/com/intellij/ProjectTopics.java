// Stand-in for the host IDE's API: ProjectTopics.
package com.intellij;

import com.intellij.openapi.roots.ModuleRootListener;
import com.intellij.util.messages.Topic;

public final class ProjectTopics {
  public static final Topic<ModuleRootListener> PROJECT_ROOTS = ModuleRootListener.TOPIC;
}
