// Stand-in for the HTTP client plug-in's Retrofit API: RetrofitConstants.
package com.intellij.httpClient.retrofit.minimal;

import java.util.List;

public final class RetrofitConstants {
  public static final List<String> HTTP_METHOD_ANNOTATIONS = List.of(
    "retrofit2.http.GET", "retrofit2.http.POST", "retrofit2.http.PUT", "retrofit2.http.DELETE",
    "retrofit2.http.PATCH", "retrofit2.http.HEAD", "retrofit2.http.OPTIONS", "retrofit2.http.HTTP");
}
