// Stand-in for the host IDE's API: EmptyResolveMessageProvider.
package com.intellij.codeInsight.daemon;

public interface EmptyResolveMessageProvider {
  String getUnresolvedMessagePattern();
}
