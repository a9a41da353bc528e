// Stand-in for the Flutter embedding's FlutterLoader: where the Flutter program's assets sit inside the app's assets.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {

    /** A Flutter build puts the program's assets under this folder of the app's assets. */
    private static final String ASSETS_DIR = "flutter_assets";

    /** The app-asset path of a Flutter asset that belongs to a Dart package. */
    public String getLookupKeyForAsset(String asset, String packageName) {
        return ASSETS_DIR + "/packages/" + packageName + "/" + asset;
    }
}
