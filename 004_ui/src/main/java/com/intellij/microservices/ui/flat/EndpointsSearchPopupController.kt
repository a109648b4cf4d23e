/*
 * Drives a completion popup under a search field. handleShowPopup looks at the text after the last
 * space: without a colon it offers each filter's name plus ":", with one it offers that filter's
 * values. handleEnter puts the chosen variant in place of that word and, after a name, opens the
 * value list at once; handleUpDown moves the selection while the popup shows.
 */
package com.intellij.microservices.ui.flat

import com.intellij.ui.filterField.FilterField
import java.awt.event.KeyEvent
import javax.swing.JList
import javax.swing.JPopupMenu
import javax.swing.JTextField

/** Completes the search field's last word: attribute names ("framework:"), then their values. */
class EndpointsSearchPopupController(private val field: JTextField, private val filters: List<() -> FilterField>) {
  internal val list = JList<String>()
  /**
   * Not focusable, so keystrokes keep going to the search field.
   */
  private val popup = JPopupMenu().apply {
    isFocusable = false
    add(list)
  }

  var isPopupShow: Boolean = false
    private set

  fun handleShowPopup() {
    val word = field.text.substringAfterLast(' ')
    // Empty when the word has no colon, so "framework:sp" gives "framework" and "fr" gives "".
    val attribute = word.substringBefore(':', "")
    val variants = if (word.contains(':')) {
      // Filters are built anew from their suppliers on each call, so values follow the current
      // providers and modules.
      filters.map { it() }.filter { it.name == attribute }.flatMap { it.items }.map { "$attribute:${ComposeFilterValue(it.value)}" }
    }
    else {
      filters.map { "${it().name}:" }
    }
    // Case is ignored, so "fr" keeps "framework:"; a variant equal to the word is dropped, so a
    // fully typed word closes the popup.
    val matching = variants.filter { it.startsWith(word, ignoreCase = true) && it != word }
    if (matching.isEmpty()) return hidePopup()

    list.setListData(matching.toTypedArray())
    list.selectedIndex = 0
    isPopupShow = true
    // The popup is placed just below the field, and only when the field is on screen.
    if (field.isShowing) popup.show(field, 0, field.height)
  }

  fun handleEnter(event: KeyEvent): Boolean {
    if (!isPopupShow) return false
    val chosen = list.selectedValue ?: return false
    // Without a space lastIndexOf gives -1, so the whole text is replaced; otherwise everything up
    // to the last space stays.
    field.text = field.text.substring(0, field.text.lastIndexOf(' ') + 1) + chosen
    hidePopup()
    if (chosen.endsWith(':')) handleShowPopup()
    return true
  }

  fun handleUpDown(event: KeyEvent): Boolean {
    if (!isPopupShow) return false
    val step = if (event.keyCode == KeyEvent.VK_UP) -1 else 1
    // Clamped, so Up on the first row or Down on the last stays put.
    list.selectedIndex = (list.selectedIndex + step).coerceIn(0, list.model.size - 1)
    return true
  }

  fun hidePopup() {
    isPopupShow = false
    popup.isVisible = false
  }
}
