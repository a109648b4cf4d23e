/*
 * Pairs an endpoint type's query tag with its display text.
 */
package com.intellij.microservices.endpoints

class EndpointType(val queryTag: String, val localizedMessage: String)
