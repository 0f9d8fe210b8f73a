/*
 * Receives one compression's outcome: the compressed file when it works, otherwise an error
 * message.
 */
package com.velvilin.jxbfield.lubanpicturecompressutil;

import java.io.File;

/**
 * 压缩结果回调，在主线程调用
 */
public interface OnCompressListener {

    void onSuccess(File file);

    void onError(String message);
}
