// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// marks a field of a request parameter as sent on the wire under httpParams(), as a query field (Get),
// a form field (Post) or a file part whose value is a local file path (Upload).
package com.library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpReq {

    String httpParams();

    HttpType httpType();

    enum HttpType {
        Get, Post, Upload
    }
}
