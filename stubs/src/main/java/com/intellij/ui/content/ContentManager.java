// Stand-in for the host IDE's API: ContentManager of a tool window, with its contents and factory.
package com.intellij.ui.content;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

public class ContentManager {
  private final List<Content> myContents = new CopyOnWriteArrayList<>();
  private Content mySelectedContent;

  public ContentManager getFactory() { return this; }

  public void addContent(Content content) {
    myContents.add(content);
  }

  public Content getContent(int index) { return index < myContents.size() ? myContents.get(index) : null; }
  public void setSelectedContent(Content content, boolean requestFocus) { mySelectedContent = content; }

  /**
   * This stub ignores the display name and the lockable flag, which the IDE's content factory
   * stores on the content.
   */
  public Content createContent(JComponent component, String displayName, boolean isLockable) { return new Content(component); }

  public static final class Content {
    private final JComponent myComponent;
    private boolean myCloseable = true;

    private Content(JComponent component) { myComponent = component; }
    public JComponent getComponent() { return myComponent; }
    public boolean isCloseable() { return myCloseable; }
    public void setCloseable(boolean closeable) { myCloseable = closeable; }
  }
}
