// Stand-in for the GeneratedPluginRegistrant that the Flutter tool writes for a host app: attaches the app's plugins to a new engine.
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * The plugins of this tree, by class name: a plugin whose class is not in the build is left out,
 * with a log line, and the others are attached.
 */
public final class GeneratedPluginRegistrant {

    private static final String TAG = "GeneratedPluginRegistrant";

    private static final String[] PLUGINS = {
            "chat.uikit.plugin.EmChatUikitPlugin",
            "app.syroro.callbacks.GoogleMlkitCommonsPlugin",
            "com.quanevan.appplugin.lingshiappplugin.LingshiapppluginPlugin",
            "com.quanevan.music_lib.QuanevanMusicLibPlugin",
    };

    public static void registerWith(FlutterEngine flutterEngine) {
        for (String name : PLUGINS) {
            FlutterPlugin plugin;
            try {
                plugin = (FlutterPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w(TAG, "Plugin not in the build: " + name);
                continue;
            }
            try {
                flutterEngine.getPlugins().add(plugin);
            } catch (Exception e) {
                Log.e(TAG, "Error registering plugin " + name, e);
            }
        }
    }
}
