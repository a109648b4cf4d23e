// Stand-in for the host IDE's API: CommonClassNames.
package com.intellij.psi;

public interface CommonClassNames {
  String DEFAULT_PACKAGE = "java.lang";
  String JAVA_LANG_OBJECT = "java.lang.Object";
  String JAVA_UTIL_LIST = "java.util.List";
  String JAVA_UTIL_SET = "java.util.Set";
  String JAVA_UTIL_MAP = "java.util.Map";
}
