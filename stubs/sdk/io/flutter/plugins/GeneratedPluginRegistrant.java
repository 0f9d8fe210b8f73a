// Stand-in for the registrant the Flutter tool generates (io.flutter.plugins, not served). The app's
// Dart module brings no plugins here, so there is nothing to register on the engine.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
