// Stand-in for the image_picker Flutter plugin's Pigeon API ImagePickerApi (io.flutter.plugins.imagepicker): only the codec that its channels use.
package io.flutter.plugins.imagepicker;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface ImagePickerApi {

    Companion Companion = new Companion();

    final class Companion {
        /** Makes the message codec of the API's channels. */
        public MessageCodec<Object> h() {
            return new StandardMessageCodec();
        }
    }
}
