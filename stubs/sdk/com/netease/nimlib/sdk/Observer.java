// Stand-in for the Netease NIM SDK's Observer: receives events the app subscribed to.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
