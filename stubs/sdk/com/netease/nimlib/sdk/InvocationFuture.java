// Stand-in for the Netease NIM SDK's InvocationFuture: a service call's pending outcome, delivered to the
// callback on the main looper.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
