// Stand-in for the Netease NIM UIKit's SimpleCallback: the outcome of a UIKit lookup.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
