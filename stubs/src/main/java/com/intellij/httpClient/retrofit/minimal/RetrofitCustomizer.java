// Stand-in for the HTTP client plug-in's Retrofit API: RetrofitCustomizer and its extension point.
package com.intellij.httpClient.retrofit.minimal;

import com.intellij.openapi.extensions.ExtensionPointName;

import javax.swing.Icon;

public interface RetrofitCustomizer {
  ExtensionPointName<RetrofitCustomizer> EP_NAME = new ExtensionPointName<>("com.intellij.httpClient.retrofitCustomizer");

  Icon getLineMarkerIcon();
}
