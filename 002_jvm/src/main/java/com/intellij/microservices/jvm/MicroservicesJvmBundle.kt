/*
 * Resolves message keys against the messages.MicroservicesJvmBundle resource bundle, formatting
 * the params either at once or lazily through a Supplier.
 */
package com.intellij.microservices.jvm

import com.intellij.DynamicBundle
import java.util.function.Supplier

object MicroservicesJvmBundle : DynamicBundle("messages.MicroservicesJvmBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)

  fun messagePointer(key: String, vararg params: Any): Supplier<String> = getLazyMessage(key, *params)
}
