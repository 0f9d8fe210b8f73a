// Stand-in for the Netease NIM SDK's RequestCallback: the outcome of a service call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
