// Stand-in for the Flutter embedding's loader (io.flutter, not served). There is no Dart runtime to load
// here, so initialization has nothing to do.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
    public static void startInitialization(Context applicationContext) {
    }
}
