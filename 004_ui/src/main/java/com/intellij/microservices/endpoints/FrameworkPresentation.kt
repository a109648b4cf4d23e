package com.intellij.microservices.endpoints

import javax.swing.Icon

/**
 * How a framework shows itself in the views; queryTag names it in search queries.
 */
class FrameworkPresentation(val queryTag: String, val title: String, val icon: Icon?)
