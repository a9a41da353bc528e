// Stand-in for the Flutter embedding's engine PluginRegistry: the plugins attached to one engine.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    /** Attaches the plugin to the engine (and to the activity, if one is attached). */
    void add(FlutterPlugin plugin);

    /** The attached plugin of that class, or null. */
    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
}
