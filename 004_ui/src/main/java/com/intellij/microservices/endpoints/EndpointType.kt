package com.intellij.microservices.endpoints

/**
 * A kind of endpoint, such as HTTP client calls; queryTag names it in search queries.
 */
class EndpointType(val queryTag: String, val localizedMessage: String)
