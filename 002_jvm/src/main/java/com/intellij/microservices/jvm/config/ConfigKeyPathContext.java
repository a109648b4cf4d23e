/*
 * Carries what one segment reference of a configuration key path needs: the element holding the
 * text, the root key, the preceding segment and this segment's text range. With no preceding
 * segment, resolution starts from the root key's own type. nextMapKeyPart lets a free-form map key
 * that contains dots run across several segments.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.psi.*;

import org.jetbrains.annotations.*;

import static com.intellij.microservices.jvm.config.ConfigKeyPathUtils.*;

public class ConfigKeyPathContext {
  private final PsiElement myElement;
  private final MetaConfigKey myKey;
  private final ConfigKeyPathReferenceBase myPrevious;
  private final int myStart;
  private final int myEnd;

  public ConfigKeyPathContext(@NotNull PsiElement element, @NotNull MetaConfigKey key, @Nullable ConfigKeyPathReferenceBase previous,
                              int start, int end) {
    myElement = element;
    myKey = key;
    myPrevious = previous;
    myStart = start;
    myEnd = end;
  }

  public @NotNull MetaConfigKey getKey() { return myKey; }
  public @Nullable ConfigKeyPathReferenceBase getPrevious() { return myPrevious; }
  public int getStart() { return myStart; }
  public int getEnd() { return myEnd; }
  public @Nullable PsiType getInitialValueType() { return myKey.getType(); }

  public @Nullable PsiClass getInitialKeyClass() {
    // Indexed wrappers are stripped first, so a root typed Map<Region, Zone>, or a list of such
    // maps, gives Region.
    return getPsiClass(getMapKeyType(unwrapIndexed(getInitialValueType())));
  }

  /** A key of a map of plain values may hold dots: the next segment goes on with the same key. */
  public @Nullable ConfigKeyPathReferenceBase nextMapKeyPart() {
    if (!(myPrevious instanceof ConfigKeyPathArbitraryEntryKeyReference)) return null;
    PsiType valueType = myPrevious.getValueType();
    PsiClass valueClass = getPsiClass(unwrapIndexed(valueType));
    // A value class that still resolves properties makes the dot start a property, so there is no
    // continuation; a null class, or one where resolving stops, lets the key go on.
    if (valueClass != null && !stopResolvingProperty(valueClass)) return null;

    ConfigKeyPathContext context = myPrevious.getContext();
    // The new reference skips back past the previous key, so for max-limits.a.b, segment b reads
    // its value type from the maxLimits map (Integer) instead of from a's Integer value.
    return new ConfigKeyPathArbitraryEntryKeyReference(myElement, new ConfigKeyPathContext(myElement, myKey, context.getPrevious(), myStart, myEnd));
  }
}
