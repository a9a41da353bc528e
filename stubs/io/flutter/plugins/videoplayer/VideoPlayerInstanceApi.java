// Stand-in for the video_player Flutter plugin's Pigeon API VideoPlayerInstanceApi (io.flutter.plugins.videoplayer): only the codec that its channels use.
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface VideoPlayerInstanceApi {

    Companion Companion = new Companion();

    final class Companion {
        /** Makes the message codec of the API's channels. */
        public MessageCodec<Object> f() {
            return new StandardMessageCodec();
        }
    }
}
