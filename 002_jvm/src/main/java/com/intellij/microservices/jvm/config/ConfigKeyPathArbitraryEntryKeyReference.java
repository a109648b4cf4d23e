package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/** A key of a map whose keys are not enums: any text is a key. */
public class ConfigKeyPathArbitraryEntryKeyReference extends ConfigKeyPathMapKeyReference {
  public ConfigKeyPathArbitraryEntryKeyReference(@NotNull PsiElement element, @NotNull ConfigKeyPathContext context) {
    super(element, context);
  }

  @Override
  public @NotNull PathType getPathType() { return PathType.ARBITRARY_ENTRY_KEY; }

  @Override
  public @NotNull PsiElement resolve() { return getElement(); }
}
