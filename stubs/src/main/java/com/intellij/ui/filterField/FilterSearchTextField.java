// Stand-in for the host IDE's API: FilterSearchTextField.
package com.intellij.ui.filterField;

import java.awt.event.KeyEvent;
import java.util.*;

import javax.swing.JTextField;

public class FilterSearchTextField extends JTextField {
  /**
   * History is kept in memory only here; the real field saves it under the history property name.
   */
  private final List<String> myHistory = new ArrayList<>();
  private String myHistoryPropertyName;
  private int myHistorySize = 5;

  public String getHistoryPropertyName() { return myHistoryPropertyName; }
  public void setHistoryPropertyName(String historyPropertyName) { myHistoryPropertyName = historyPropertyName; }
  public int getHistorySize() { return myHistorySize; }
  public void setHistorySize(int historySize) { myHistorySize = historySize; }
  public List<String> getHistory() { return myHistory; }

  public void addCurrentTextToHistory() {
    String text = getText();
    if (text.isBlank()) return;
    myHistory.remove(text);
    myHistory.add(0, text);
    if (myHistory.size() > myHistorySize) myHistory.remove(myHistorySize);
  }

  public void chooseHistoryItem(String item) {
    setText(item);
    historyItemChosen(item);
  }

  protected boolean toClearTextOnEscape() { return true; }

  protected boolean preprocessEventForTextField(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_DOWN && event.getID() == KeyEvent.KEY_PRESSED) {
      showCompletionPopup();
      return true;
    }
    return false;
  }

  /**
   * Shows nothing here; the real field opens its popup.
   */
  protected void showCompletionPopup() {
  }

  protected void historyItemChosen(String item) {
  }

  protected void onFieldCleared() {
  }

  @Override
  public void processKeyEvent(KeyEvent event) {
    if (preprocessEventForTextField(event)) {
      event.consume();
    }
    else if (event.getKeyCode() == KeyEvent.VK_ESCAPE && event.getID() == KeyEvent.KEY_PRESSED && toClearTextOnEscape()) {
      setText("");
      onFieldCleared();
      event.consume();
    }
    else {
      super.processKeyEvent(event);
    }
  }
}
