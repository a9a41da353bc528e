package media;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Facts about media files.
 */
public class MediaUtils {

    /** The length of the audio or video file (or address) in milliseconds; 0 when it cannot be read. */
    public static long getDuration(String path) {
        if (TextUtils.isEmpty(path)) return 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }
}
