package i9;

/**
 * The evaluation files of a reading that were uploaded to storage, each under the key the show
 * upload sends it with.
 */
public class XmlOssUploader {

    /** One uploaded evaluation file: its key and its stored path. */
    public static class XmlOssFile {
        public final String key;
        public final String path;

        public XmlOssFile(String key, String path) {
            this.key = key;
            this.path = path;
        }
    }
}
