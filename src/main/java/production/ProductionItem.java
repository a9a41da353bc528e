package production;

import android.text.TextUtils;

import files.FileUtils;

/**
 * One work of a student on the production show screen: a picture (with the frame it was shown in)
 * or a video, kept as local files until the works are committed.
 */
public class ProductionItem {
    public String type;
    public String imagePath;
    public String videoPath;
    public String frameId;
    public String cacheKey;

    public boolean isVideo() {
        return "video".equals(type);
    }

    /** The file this work is, the video for a video and the picture otherwise. */
    public String getPath() {
        return isVideo() ? videoPath : imagePath;
    }

    /** True while the work's file is still on the device. */
    public boolean exists() {
        String path = getPath();
        return !TextUtils.isEmpty(path) && new java.io.File(path).exists();
    }

    /** Deletes the work's files: the picture or video and the framed copy. */
    public void deleteFiles() {
        FileUtils.delete(getPath());
        if (!TextUtils.isEmpty(cacheKey)) {
            FileUtils.delete(cacheKey);
        }
    }
}
