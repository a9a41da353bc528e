// Stand-in for the Tencent COS Flutter plugin's Pigeon classes (com.tencent.cos.flutter): only the reply type of its Dart-side API.
package com.tencent.cos.flutter.plugin;

public class Pigeon {

    public static class FlutterCosApi {
        public interface Reply<T> {
            void reply(T reply);
        }
    }
}
