// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// the parser a request gets from createParser(P): turns the answer's body into the response object T.
package com.library.network.request.annotation;

public interface HttpParameterApi<P extends BaseHttpParameter, T> {

    T parse(String body) throws Exception;
}
