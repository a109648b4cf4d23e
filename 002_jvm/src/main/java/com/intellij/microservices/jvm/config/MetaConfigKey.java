/*
 * Describes a root configuration key by name and type and resolves segment text against Java bean
 * types. PropertyResolver gathers bean properties from a class and then its supertypes, keeping
 * the first property seen under each name, and matches names loosely. AccessType sorts a type into
 * indexed, map or plain and gives the type a segment reached through it would carry.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.psi.*;
import com.intellij.psi.impl.beanProperties.BeanProperty;

import java.util.*;

import org.jetbrains.annotations.*;

import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.*;

public class MetaConfigKey {
  /**
   * The resolver has no fields, so one instance serves every key.
   */
  private static final PropertyResolver PROPERTY_RESOLVER = new PropertyResolver();

  private final String myName;
  private final PsiType myType;

  public MetaConfigKey(@NotNull String name, @NotNull PsiType type) {
    myName = name;
    myType = type;
  }

  public @NotNull String getName() { return myName; }
  public @NotNull PsiType getType() { return myType; }
  public @NotNull PropertyResolver getPropertyResolver() { return PROPERTY_RESOLVER; }

  public static class PropertyResolver {
    public @NotNull List<BeanProperty> getAllBeanProperties(@NotNull MetaConfigKey key, @NotNull PsiType type) {
      Map<String, BeanProperty> properties = new LinkedHashMap<>();
      // The visited list stops a class reached twice through the hierarchy from being walked
      // again, which also ends cycles.
      collect(getPsiClass(type), properties, new ArrayList<>());
      return new ArrayList<>(properties.values());
    }

    private static void collect(@Nullable PsiClass psiClass, Map<String, BeanProperty> properties, List<PsiClass> visited) {
      // Classes where stopResolvingProperty holds contribute nothing, and neither do their
      // supertypes.
      if (psiClass == null || stopResolvingProperty(psiClass) || visited.contains(psiClass)) return;
      visited.add(psiClass);
      for (PsiMethod method : psiClass.getMethods()) {
        BeanProperty property = BeanProperty.createBeanProperty(method);
        // putIfAbsent keeps the first property of a name; a class's own methods are read before
        // its supertypes, so its properties win.
        if (property != null) properties.putIfAbsent(property.getName(), property);
      }
      for (PsiClassType superType : psiClass.getSuperTypes()) {
        collect(superType.resolve(), properties, visited);
      }
    }

    /** Relaxed: "foo-bar", "foo_bar" and "fooBar" name fooBar. */
    public @Nullable PsiElement resolveProperty(@NotNull MetaConfigKey key, @Nullable PsiType type, @NotNull String name) {
      if (type == null) return null;
      // Hyphens and underscores are removed and case is ignored: "max-limits", "max_limits" and
      // "maxLimits" all match maxLimits.
      String relaxed = name.replace("-", "").replace("_", "");
      for (BeanProperty property : getAllBeanProperties(key, type)) {
        if (property.getName().equalsIgnoreCase(relaxed)) return property.getPsiElement();
      }
      return null;
    }
  }

  public enum AccessType {
    NORMAL,
    INDEXED,
    MAP;

    public static @NotNull AccessType forPsiType(@NotNull PsiType type) {
      // Arrays, and any type that unwrapIndexed changes, count as indexed; List<Server> unwraps to
      // Server, for example.
      if (type instanceof PsiArrayType || unwrapIndexed(type) != type) return INDEXED;
      return getMapKeyType(type) != null ? MAP : NORMAL;
    }

    public @Nullable PsiType getEffectiveValueType(@NotNull PsiType type) {
      return switch (this) {
        case NORMAL -> type;
        case INDEXED -> unwrapIndexed(type);
        // A MAP type gives its value type, so Map<String, Integer> gives Integer.
        case MAP -> getMapValueType(type);
      };
    }
  }
}
