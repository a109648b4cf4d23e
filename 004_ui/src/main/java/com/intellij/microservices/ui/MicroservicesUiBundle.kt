/*
 * Resolves message keys against the messages.MicroservicesUiBundle resource bundle, formatting the
 * params either at once or lazily through a Supplier.
 */
package com.intellij.microservices.ui

import com.intellij.DynamicBundle
import java.util.function.Supplier

object MicroservicesUiBundle : DynamicBundle("messages.MicroservicesUiBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)

  fun messagePointer(key: String, vararg params: Any): Supplier<String> = getLazyMessage(key, *params)
}
