// Stand-in for the Flutter embedding's binary messenger (io.flutter.plugin.common, not served): sends
// encoded messages on named channels and hands incoming ones to the handler registered for the channel.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    default void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** Sends a message to the other side; reply (if any) gets its answer, null when nobody handles the channel. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Registers the handler for messages arriving on channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
