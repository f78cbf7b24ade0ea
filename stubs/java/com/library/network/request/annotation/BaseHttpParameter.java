// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// base of a request's parameter object. It holds the request URL; the subclasses' @HttpReq fields are
// what is sent (see AnnotationRequest).
package com.library.network.request.annotation;

public class BaseHttpParameter {

    final String mRequestUrl;

    public BaseHttpParameter(String mRequestUrl) {
        this.mRequestUrl = mRequestUrl;
    }
}
