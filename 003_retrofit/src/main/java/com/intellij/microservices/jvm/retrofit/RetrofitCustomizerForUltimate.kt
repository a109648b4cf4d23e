/*
 * Supplies the request-mapping gutter icon from JavaUltimateIcons as the line marker icon for
 * Retrofit declarations.
 */
package com.intellij.microservices.jvm.retrofit

import com.intellij.httpClient.retrofit.minimal.RetrofitCustomizer

import icons.JavaUltimateIcons

import javax.swing.Icon

internal class RetrofitCustomizerForUltimate : RetrofitCustomizer {
  override fun getLineMarkerIcon(): Icon = JavaUltimateIcons.Web.Gutter.RequestMapping
}
