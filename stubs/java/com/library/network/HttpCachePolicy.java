// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// cache policy of a request. Cache_Policy_UseCacheWhenExpired keeps the last good answer of a URL and
// answers from it when the network cannot give a fresh one (see AnnotationRequest).
package com.library.network;

public enum HttpCachePolicy {
    Cache_Policy_UseCacheWhenExpired
}
