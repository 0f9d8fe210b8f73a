// Stand-in for the Flutter embedding's engine (io.flutter.embedding.engine, not served). There is no Dart
// VM or renderer here: the engine holds the DartExecutor through which the app's channels pass messages.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
