// Stand-in for the Flutter embedding's method codec (io.flutter.plugin.common, not served). A call is
// the list [method, arguments]; a reply ("envelope") is [0, result] on success or
// [1, code, message, details] on error, each written with StandardMessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private static final int SUCCESS = 0;
    private static final int ERROR = 1;

    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return messageCodec.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        List<?> parts = asList(messageCodec.decodeMessage(message), 2);
        if (!(parts.get(0) instanceof String)) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) parts.get(0), parts.get(1));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return messageCodec.encodeMessage(Arrays.asList(SUCCESS, result));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return messageCodec.encodeMessage(Arrays.asList(ERROR, errorCode, errorMessage, errorDetails));
    }

    /** Hands a decoded envelope to result: success, error, or notImplemented for a missing reply. */
    void deliverEnvelope(ByteBuffer envelope, MethodChannel.Result result) {
        if (envelope == null) {
            result.notImplemented();
            return;
        }
        List<?> parts = asList(messageCodec.decodeMessage(envelope), 2);
        if (Integer.valueOf(SUCCESS).equals(parts.get(0))) {
            result.success(parts.get(1));
        } else {
            List<?> error = asList(parts, 4);
            result.error((String) error.get(1), (String) error.get(2), error.get(3));
        }
    }

    private static List<?> asList(Object decoded, int minSize) {
        if (!(decoded instanceof List) || ((List<?>) decoded).size() < minSize) {
            throw new IllegalArgumentException("Envelope corrupted: " + decoded);
        }
        return (List<?>) decoded;
    }
}
