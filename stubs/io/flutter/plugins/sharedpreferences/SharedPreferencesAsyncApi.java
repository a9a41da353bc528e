// Stand-in for the shared_preferences Flutter plugin's Pigeon API SharedPreferencesAsyncApi (io.flutter.plugins.sharedpreferences): only the codec that its channels use.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface SharedPreferencesAsyncApi {

    Companion Companion = new Companion();

    final class Companion {
        /** Makes the message codec of the API's channels. */
        public MessageCodec<Object> h() {
            return new StandardMessageCodec();
        }
    }
}
