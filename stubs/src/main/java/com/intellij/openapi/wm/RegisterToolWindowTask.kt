// Stand-in for the host IDE's API: RegisterToolWindowTask, what registering a tool window takes.
package com.intellij.openapi.wm

import java.util.function.Supplier
import javax.swing.Icon

class RegisterToolWindowTask(
  val id: String,
  val anchor: ToolWindowAnchor = ToolWindowAnchor.LEFT,
  val canWorkInDumbMode: Boolean = true,
  val contentFactory: ToolWindowFactory? = null,
  val icon: Icon? = null,
  val stripeTitle: Supplier<String>? = null,
)
