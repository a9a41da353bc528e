// Stand-in for the Flutter embedding's io.flutter.Log: the embedding's log calls, written to Android's log.
package io.flutter;

public final class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
