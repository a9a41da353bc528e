package platformview;

import java.io.File;
import java.io.FileFilter;

/**
 * The photos captureImage saved in the cache folder: original_*.jpg files.
 */
public final class PhotoFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith("original_") && name.endsWith(".jpg");
    }
}
