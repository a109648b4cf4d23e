/*
 * Kinds of key path segment: bean property, enum constant, free-form map key.
 */
package com.intellij.microservices.jvm.config;

public enum PathType {
  BEAN_PROPERTY,
  ENUM,
  ARBITRARY_ENTRY_KEY
}
