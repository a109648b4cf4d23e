/*
 * Resolves a key-path segment as a constant of an enum class that serves as a map key. The enum
 * class is the previous reference's key class, or the context's initial key class at the head of
 * the path. A segment matches a constant when its text, its text with hyphens as underscores, or
 * its text without hyphens equals the constant's name, ignoring case. Completion offers each
 * constant lowercased, with underscores turned to hyphens.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.openapi.util.Conditions;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.getEnumReferenceVariants;
import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.resolveEnumReference;

public class ConfigKeyPathEnumReference extends ConfigKeyPathMapKeyReference implements EmptyResolveMessageProvider {

  public ConfigKeyPathEnumReference(@NotNull PsiElement element, @NotNull ConfigKeyPathContext context) {
    super(element, context);
  }

  @Override
  public @NotNull PathType getPathType() {
    return PathType.ENUM;
  }

  @Override
  public @Nullable PsiElement resolve() {
    PsiClass psiClass = getEnumClass();
    if (psiClass == null) return null;

    // "dark-red" yields "dark-red", "dark_red" and "darkred". The second matches DARK_RED when
    // case is ignored.
    List<String> variants = getEnumReferenceVariants(getValue());
    return resolveEnumReference(variants, psiClass, true);
  }

  @Override
  public Object @NotNull [] getVariants() {
    PsiClass psiClass = getEnumClass();
    if (psiClass == null) return ArrayUtilRt.EMPTY_OBJECT_ARRAY;

    // getFields also returns ordinary fields of the enum, so only enum constants are kept.
    PsiField[] fields = ContainerUtil.findAllAsArray(psiClass.getFields(), Conditions.instanceOf(PsiEnumConstant.class));

    return ContainerUtil.map2Array(fields, LookupElement.class, (PsiField v) -> {
      String sanitizedName = getSanitizedName(v);
      LookupElementBuilder element = LookupElementBuilder.create(v, sanitizedName)
        .withIcon(v.getIcon(1))
        .withPresentableText(sanitizedName);
      // Every item gets the same tail, taken from this reference's value type.
      return TailTypeDecorator.withTail(element, getVariantTailType(getValueType()));
    });
  }

  @NotNull
  private static String getSanitizedName(PsiField v) {
    String name = v.getName();
    // DARK_RED becomes "dark-red", a form that resolve maps back through its underscore variant.
    return StringUtil.toLowerCase(name).replace('_', '-');
  }

  @Override
  public @NotNull String getUnresolvedMessagePattern() {
    PsiClass psiClass = getEnumClass();
    String containingClassMessage = psiClass == null
                                    ? ""
                                    : MicroservicesConfigBundle.message("config.unresolved.key.in.class", psiClass.getQualifiedName());

    return MicroservicesConfigBundle.message("config.unresolved.enum.key", getValue(), containingClassMessage);
  }

  private PsiClass getEnumClass() {
    ConfigKeyPathReferenceBase previous = getContext().getPrevious();
    // This is the same fallback that getNext uses when it chose an enum reference for this
    // segment.
    return previous == null ? getContext().getInitialKeyClass() : previous.getKeyClass();
  }
}
