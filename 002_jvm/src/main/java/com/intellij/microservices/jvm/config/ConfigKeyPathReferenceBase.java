package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.TailType;
import com.intellij.psi.*;

import org.jetbrains.annotations.*;

import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.*;

public abstract class ConfigKeyPathReferenceBase extends PsiReferenceBase<PsiElement> {
  private final ConfigKeyPathContext myContext;

  protected ConfigKeyPathReferenceBase(@NotNull PsiElement element, @NotNull ConfigKeyPathContext context) {
    super(element, context.getStart(), context.getEnd());
    myContext = context;
  }

  public abstract @NotNull PathType getPathType();

  public @NotNull ConfigKeyPathContext getContext() { return myContext; }

  public abstract @Nullable PsiType getValueType();

  /** The key class of the map this segment's value is, if it is one. */
  public @Nullable PsiClass getKeyClass() { return getPsiClass(getMapKeyType(unwrapIndexed(getValueType()))); }

  public @Nullable PsiType getValueElementType() {
    PsiType valueType = getValueType();
    return valueType == null ? null : MetaConfigKey.AccessType.forPsiType(valueType).getEffectiveValueType(valueType);
  }

  /** An indexed value goes on with "[", a map or a bean with ".", a plain value ends the path. */
  protected @NotNull TailType getVariantTailType(@Nullable PsiType type) {
    if (type == null) return TailType.NONE;
    if (MetaConfigKey.AccessType.forPsiType(type) == MetaConfigKey.AccessType.INDEXED) return TailType.createSimpleTailType('[');
    PsiClass psiClass = getPsiClass(type);
    return psiClass != null && !stopResolvingProperty(psiClass) ? TailType.DOT : TailType.NONE;
  }
}
