/*
 * Wraps the query tag of one kind of bean a provider reports.
 */
package com.intellij.microservices.jvm.beans

class BeanStereotype(val queryTag: String)
