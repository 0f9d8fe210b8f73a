// Stand-in for the Flutter embedding's method call (io.flutter.plugin.common, not served): a method name
// and its arguments.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
