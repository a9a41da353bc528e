/*
 * Registers a MethodChannel named google_mlkit_commons when the plugin is attached to a Flutter
 * engine, and answers every call on it with notImplemented, so Dart callers get a not-implemented
 * result for any method.
 */
package app.syroro.callbacks;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GoogleMlkitCommonsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    public MethodChannel channel;

    @Override
    public final void onAttachedToEngine(final FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "google_mlkit_commons");
        channel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromEngine(final FlutterPluginBinding binding) {
        // Only clears the handler. Attach must have run first, because channel is set there.
        channel.setMethodCallHandler(null);
    }

    @Override
    public final void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        result.notImplemented();
    }
}
