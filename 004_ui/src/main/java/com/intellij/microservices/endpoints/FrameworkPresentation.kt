/*
 * A framework's query tag, display title and optional icon.
 */
package com.intellij.microservices.endpoints

import javax.swing.Icon

class FrameworkPresentation(val queryTag: String, val title: String, val icon: Icon?)
