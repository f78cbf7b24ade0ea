// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// the failure handed to HttpListener.onFailure: an error text and an error code (the HTTP status, or -1
// when no answer could be read).
package com.library.network.other;

public class ErrorObject {

    private String error;
    private int error_code;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    @Override
    public String toString() {
        return error;
    }
}
