package com.normevik.httplib;

/**
 * Result of a cloud call. onSuccess gets the call's bean; onFailed gets the failed call's code
 * (Integer: the answer's code or the HTTP status), or null when the server could not be reached.
 */
public interface OnHttpNewListener {
    <T> void onSuccess(T t);

    <T> void onFailed(T t);
}
