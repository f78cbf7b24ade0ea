// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// callbacks of a request, all on the main thread: onStart before it is sent, then onSuccess with the
// parsed answer or onFailure with an ErrorObject. Callers override onFailure either as
// onFailure(Object) (raw listeners) or as onFailure(ErrorObject) (typed ones); the library calls
// onFailure(ErrorObject), which hands on to onFailure(Object) unless it is overridden itself.
package com.library.network.other;

public abstract class HttpListener<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public void onFailure(ErrorObject error) {
        onFailure((Object) error);
    }

    public void onFailure(Object error) {
    }
}
