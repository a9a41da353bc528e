// Stand-in for the Flutter embedding's KeyboardManager: only the responder callback type that the code implements.
package io.flutter.embedding.android;

public class KeyboardManager {

    public interface Responder {
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }
    }
}
