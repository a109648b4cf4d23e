/*
 * Resolves one '.'-separated segment of a configuration key path as a bean property of the type
 * reached by the segment before it. The starting type comes from the previous reference's value
 * type, or from the context's initial value type at the head of the path. One array, List or Set
 * level is stripped from it, and lookup goes to the key's property resolver. The resolved
 * property's type, with generics substituted from the starting type, becomes this segment's value
 * type, so the next segment builds on it. Completion, the unresolved message and getKeyClass all
 * start from that same previous type.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.impl.beanProperties.BeanPropertyElement;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.getMapKeyType;
import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.getPsiClass;
import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.unwrapIndexed;

public class ConfigKeyPathBeanPropertyReference extends ConfigKeyPathReferenceBase implements EmptyResolveMessageProvider {
  public ConfigKeyPathBeanPropertyReference(@NotNull PsiElement element, @NotNull ConfigKeyPathContext context) {
    super(element, context);
  }

  @Override
  public @NotNull PathType getPathType() {
    return PathType.BEAN_PROPERTY;
  }

  @Override
  public @Nullable PsiElement resolve() {
    PsiType previousValueType = getPreviousValueType();
    if (previousValueType == null) return null;

    // resolveProperty unwraps indexed types itself, so after a List<Server> segment this resolves
    // against Server.
    return resolveProperty(previousValueType, getValue());
  }

  @Override
  public Object @NotNull [] getVariants() {
    final MetaConfigKey metaKey = getContext().getKey();

    // Unwrapping here means that after "servers[0]" of type List<Server>, suggestions come from
    // Server's properties rather than List's.
    PsiType previousValueType = unwrapIndexed(getPreviousValueType());
    if (previousValueType == null) return ArrayUtil.EMPTY_OBJECT_ARRAY;

    final List<BeanProperty> properties = metaKey.getPropertyResolver().getAllBeanProperties(metaKey, previousValueType);

    // Each property becomes one lookup item. A deprecated accessor method is shown struck out, and
    // the tail inserted after the item depends on the property type.
    return ContainerUtil.map2Array(properties, LookupElement.class, (BeanProperty p) -> {
      PsiNamedElement psiElement = p.getPsiElement();
      // The item's text is the hyphenated form given by RelaxedNames.camelCaseToHyphen. The smart
      // pointer keeps the item tied to the property element.
      LookupElementBuilder element = LookupElementBuilder
        .createWithSmartPointer(RelaxedNames.camelCaseToHyphen(p.getName()), psiElement)
        .withIcon(psiElement.getIcon(0))
        .withStrikeoutness(p.getMethod().isDeprecated())
        .withTypeText(p.getPropertyType().getPresentableText());
      return TailTypeDecorator.withTail(element, getVariantTailType(p.getPropertyType()));
    });
  }

  @Override
  public @NotNull String getUnresolvedMessagePattern() {
    PsiClass psiClass = getPsiClass(unwrapIndexed(getPreviousValueType()));
    // With no class for the previous type, the "in class" part of the message is left empty.
    final String containingClassMessage = psiClass == null
                                          ? ""
                                          : MicroservicesConfigBundle.message("config.unresolved.key.in.class", psiClass.getQualifiedName());

    return MicroservicesConfigBundle.message("config.unresolved.bean.property.key", getValue(), containingClassMessage);
  }

  @Override
  public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
    // A rename of an accessor method arrives as the method's new name. PropertyUtilBase turns an
    // accessor name such as "getHost" into "host". A name that isn't an accessor's comes back null
    // and is used unchanged.
    String propertyName = PropertyUtilBase.getPropertyName(newElementName);

    return super.handleElementRename(propertyName == null ? newElementName : propertyName);
  }

  @Override
  public PsiElement bindToElement(@NotNull PsiElement element) throws IncorrectOperationException {
    // Only a method with a property name rewrites the text. Any other element leaves the text as
    // it is and returns the current element.
    if (element instanceof PsiMethod) {
      String propertyName = PropertyUtilBase.getPropertyName((PsiMethod)element, true);
      if (propertyName != null) {
        return super.handleElementRename(propertyName);
      }
    }
    return getElement();
  }

  private @Nullable PsiElement resolveProperty(@NotNull PsiType psiType, @NotNull String propertyName) {
    MetaConfigKey metaKey = getContext().getKey();

    return metaKey.getPropertyResolver().resolveProperty(metaKey, unwrapIndexed(psiType), propertyName);
  }

  private @Nullable PsiType getPreviousValueType() {
    final ConfigKeyPathReferenceBase prev = getContext().getPrevious();
    // Each reference reads its predecessor's value type, so types flow left to right along the
    // path.
    return prev != null ? prev.getValueType() : getContext().getInitialValueType();
  }

  @Override
  public @Nullable PsiType getValueType() {
    PsiType previousValueType = unwrapIndexed(getPreviousValueType());
    if (previousValueType == null) return null;

    // The value type is the property's declared type, seen through the generic arguments of the
    // unwrapped previous type.
    final PsiElement el = resolveProperty(previousValueType, getValue());
    return getResolvedValueType(el, previousValueType);
  }

  @Override
  public @Nullable PsiClass getKeyClass() {
    // The next segment uses this class to choose its reference kind in ConfigKeyPathUtils.getNext.
    // For example, a Map<Color, String> property, or a List of such maps, gives Color.
    final PsiType valueType = unwrapIndexed(getValueType());
    return getPsiClass(getMapKeyType(valueType));
  }

  private static @Nullable PsiType getResolvedValueType(PsiElement el, PsiType baseType) {
    final PsiType originVT = getResolvedValueType(el);
    if (originVT == null) return null;

    // The declared type is substituted against the owner type. A property declared as T in
    // Holder<T>, reached through Holder<String>, yields String.
    final PsiClassType.ClassResolveResult resolveResult = PsiUtil.resolveGenericsClassInType(baseType);
    return resolveResult.getSubstitutor().substitute(originVT);
  }

  private static @Nullable PsiType getResolvedValueType(PsiElement el) {
    // A BeanPropertyElement contributes its accessor method's return type, and a PsiParameter its
    // own type. Any other element, or null, yields no type.
    if (el instanceof BeanPropertyElement) {
      PsiMethod method = ((BeanPropertyElement)el).getMethod();
      return method.getReturnType();
    }
    else if (el instanceof PsiParameter) {
      return ((PsiParameter)el).getType();
    }
    return null;
  }

  @Override
  public @Nullable PsiType getValueElementType() {
    PsiElement element = resolve();
    if (!(element instanceof BeanPropertyElement)) return null;

    PsiType originVT = ((BeanPropertyElement)element).getPropertyType();
    // Primitives are boxed, so an int property reports Integer.
    if (originVT instanceof PsiPrimitiveType) return ((PsiPrimitiveType)originVT).getBoxedType(getElement());

    // Other types go through the access type chosen for them, which gives the effective element
    // type.
    return originVT == null ? null : MetaConfigKey.AccessType.forPsiType(originVT).getEffectiveValueType(originVT);
  }
}
