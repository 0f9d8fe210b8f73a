/*
 * Receives a server reply: raw body text, or a failure code and message.
 */
package com.velvilin.jxbfield.http;

public interface ServerCallback {
    void onResponse(String data);
    void onFailure(int code, String msg);
}
