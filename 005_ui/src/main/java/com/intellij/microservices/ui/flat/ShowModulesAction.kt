/*
 * A toggle that turns module grouping in the endpoints view on and off. It stores the flag in the
 * project's EndpointsViewSettings and fires a VIEW change, so listeners can rebuild the view. Its
 * label comes from the endpoints project model: the full title in action search and the short one
 * everywhere else.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction

class ShowModulesAction : ToggleAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  /**
   * Fetched once, when the action instance is created, and reused on every update.
   */
  private val endpointsProjectModel = getEndpointsProjectModel()

  override fun isSelected(e: AnActionEvent): Boolean {
    // Without a project the toggle shows as unselected, and setSelected does nothing.
    val project = e.project ?: return false
    return EndpointsViewSettings.getInstance(project).isShowModules
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val project = e.project ?: return
    val settings = EndpointsViewSettings.getInstance(project)
    settings.isShowModules = state
    settings.fireSettingsChanged(project, EndpointsViewListener.ChangeType.VIEW)
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    e.presentation.text = when (e.place) {
      ActionPlaces.ACTION_SEARCH -> endpointsProjectModel.groupByModuleTitleFull
      else -> endpointsProjectModel.groupByModuleTitleShort
    }
    // In action search the toggle is enabled only while the endpoints view is on screen. In every
    // other place it stays enabled.
    e.presentation.isEnabled = e.place != ActionPlaces.ACTION_SEARCH || EndpointsView.isViewOnScreen(e)
  }
}
