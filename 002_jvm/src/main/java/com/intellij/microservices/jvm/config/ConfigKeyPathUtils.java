/*
 * Static helpers for key path references. They unwrap array and List/Set element types, read type
 * arguments of Map, List and Set, match enum constants by name, and split a key element's text
 * into a chain of references. createReferences walks the segments from left to right. For each
 * one, getNext picks the reference kind from the reference before it. A part supplied by a
 * preceding map key reference comes first; otherwise an enum key class gives an enum reference,
 * any other key class an arbitrary entry key reference, and no key class a bean property
 * reference.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiWildcardType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigKeyPathUtils {
  private ConfigKeyPathUtils() {
  }

  @Contract("null -> null; !null -> !null")
  public static @Nullable PsiType unwrapIndexed(@Nullable PsiType type) {
    if (type == null) return null;

    // a[]
    if (type instanceof PsiArrayType) return ((PsiArrayType)type).getComponentType();

    // List<a>
    PsiType listItemType = getTypeParameter(type, CommonClassNames.JAVA_UTIL_LIST, 0);
    if (listItemType == null) {
      listItemType = getTypeParameter(type, CommonClassNames.JAVA_UTIL_SET, 0);
    }

    return listItemType != null ? unwrapIndexed(listItemType) : type;
  }

  public static boolean stopResolvingProperty(@NotNull PsiClass psiClass) {
    // True for a class without a qualified name, a class under CommonClassNames.DEFAULT_PACKAGE,
    // or an enum.
    return psiClass.getQualifiedName() == null
           || psiClass.getQualifiedName().startsWith(CommonClassNames.DEFAULT_PACKAGE + '.')
           || psiClass.isEnum();
  }

  public static @Nullable PsiType getTypeParameter(@Nullable PsiType type,
                                                   @NotNull String requiredBaseClass,
                                                   int index) {
    // Arguments are read from the type as written, not mapped onto requiredBaseClass. A raw type
    // gives Object, and an index past the last argument gives null.
    if (!(type instanceof PsiClassType) || !InheritanceUtil.isInheritor(type, requiredBaseClass)) return null;

    final PsiType[] parameters = ((PsiClassType)type).getParameters();
    if (parameters.length == 0) return getObjectType(type.getResolveScope());
    if (parameters.length < index + 1) return null;

    return parameters[index];
  }

  public static PsiType getObjectType(@NotNull GlobalSearchScope scope) {
    final Project project = scope.getProject();
    // A scope without a project gives null instead of Object.
    if (project == null) return null;

    final JavaPsiFacade facade = JavaPsiFacade.getInstance(project);

    return facade.getElementFactory().createTypeByFQClassName(CommonClassNames.JAVA_LANG_OBJECT, scope);
  }

  public static @Nullable PsiType getMapKeyType(@Nullable PsiType psiType) {
    return getTypeParameter(psiType, CommonClassNames.JAVA_UTIL_MAP, 0);
  }

  public static @Nullable PsiType getMapValueType(@Nullable PsiType psiType) {
    return getTypeParameter(psiType, CommonClassNames.JAVA_UTIL_MAP, 1);
  }

  public static @NotNull ConfigKeyPathReferenceBase getNext(@NotNull PsiElement element, @NotNull ConfigKeyPathContext context) {
    ConfigKeyPathReferenceBase previous = context.getPrevious();

    // set MapKeyPart
    if (previous instanceof ConfigKeyPathMapKeyReference) {
      ConfigKeyPathReferenceBase next = context.nextMapKeyPart();
      if (next != null) {
        return next;
      }
    }

    // Enum or Arbitrary Map's keys
    final PsiClass psiClass = previous != null ? previous.getKeyClass() : context.getInitialKeyClass();
    if (psiClass != null) {
      if (psiClass.isEnum()) return new ConfigKeyPathEnumReference(element, context);

      return new ConfigKeyPathArbitraryEntryKeyReference(element, context);
    }

    return new ConfigKeyPathBeanPropertyReference(element, context);
  }

  public static @Nullable PsiClass getPsiClass(@Nullable PsiType psiType) {
    // "? extends Foo" is reduced to Foo before the class lookup.
    if (psiType instanceof PsiWildcardType) {
      psiType = ((PsiWildcardType)psiType).getExtendsBound();
    }
    return PsiTypesUtil.getPsiClass(psiType);
  }

  public static @NotNull List<String> getEnumReferenceVariants(@NotNull String value) {
    // The variants are tried in the order of this list: the text as written, hyphens as
    // underscores, then hyphens removed.
    return List.of(value, value.replace("-", "_"), value.replace("-", ""));
  }

  public static @Nullable PsiElement resolveEnumReference(@NotNull List<String> variants, @NotNull PsiClass psiClass, boolean ignoreCase) {
    // The first enum constant in field order that matches any variant wins. Fields that are not
    // enum constants are never matched.
    return ContainerUtil.find(psiClass.getFields(),
                              field -> field instanceof PsiEnumConstant &&
                                       ContainerUtil.or(variants, v -> ignoreCase
                                                                       ? v.equalsIgnoreCase(field.getName())
                                                                       : v.equals(field.getName()))
    );
  }

  /**
   * The references of a key path: element's text is the key's name, then the path, such as
   * "app.servers.red[0].host"; each '.'-separated segment gets one, an indexed one its name only.
   */
  public static @NotNull List<ConfigKeyPathReferenceBase> createReferences(@NotNull PsiElement element, @NotNull MetaConfigKey key) {
    String text = element.getText();
    List<ConfigKeyPathReferenceBase> references = new ArrayList<>();
    ConfigKeyPathReferenceBase previous = null;
    // Segments start after the key name and its dot. For key "app" and text
    // "app.servers.red[0].host", the first start is 4. Text ending in '.' yields a last, empty
    // segment that still gets a reference.
    for (int start = key.getName().length() + 1; start <= text.length(); ) {
      int end = text.indexOf('.', start);
      if (end < 0) end = text.length();
      String segment = text.substring(start, end);
      // For "red[0]" at start 12, the range ends at 15, so the reference covers only "red".
      int nameEnd = hasIndexedAccess(segment) ? start + segment.indexOf('[') : end;
      // Each context carries the previous reference, which getNext and the new reference use to
      // find their types.
      previous = getNext(element, new ConfigKeyPathContext(element, key, previous, start, nameEnd));
      references.add(previous);
      start = end + 1;
    }
    return references;
  }

  public static boolean hasIndexedAccess(@NotNull String value) {
    // This needs both a trailing ']' and some '['. For example, "red[0]" passes, and "red]" does
    // not.
    return StringUtil.endsWithChar(value, ']') && StringUtil.containsChar(value, '[');
  }
}
