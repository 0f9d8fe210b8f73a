/*
 * Implements both ServerCallback handlers as no-ops, ignoring every reply.
 */
package com.velvilin.jxbfield.http;

public class BaseCallback implements ServerCallback{
    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onResponse(String data) {

    }
}
