// Stand-in for the Flutter embedding's KeyEventChannel: only the handler type for the framework's answer to a key event.
package io.flutter.embedding.engine.systemchannels;

public class KeyEventChannel {

    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
