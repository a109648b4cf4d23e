/*
 * Base for segments that name a map key: the value type is the value type of the map produced by
 * the preceding segment, or by the root key when there is none.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.psi.*;

import org.jetbrains.annotations.*;

import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.*;

public abstract class ConfigKeyPathMapKeyReference extends ConfigKeyPathReferenceBase {
  protected ConfigKeyPathMapKeyReference(@NotNull PsiElement element, @NotNull ConfigKeyPathContext context) {
    super(element, context);
  }

  @Override
  public @Nullable PsiType getValueType() {
    ConfigKeyPathReferenceBase previous = getContext().getPrevious();
    PsiType mapType = previous != null ? previous.getValueType() : getContext().getInitialValueType();
    // Indexed wrappers are stripped first, so a map reached as a list element still yields its
    // value type.
    return getMapValueType(unwrapIndexed(mapType));
  }
}
