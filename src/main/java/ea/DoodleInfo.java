package ea;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;

import java.io.Serializable;

/**
 * What the drawing board opens with and gives back: the picture drawn on (photoPath, none for a
 * blank board), the drawn layer (drawingPath) and, once saved, the two merged into one image
 * (mixPath). Travels as an intent extra.
 */
public class DoodleInfo implements Serializable {

    public String photoPath;
    public String drawingPath;
    public String mixPath;

    public DoodleInfo(String photoPath, String drawingPath) {
        this.photoPath = photoPath;
        this.drawingPath = drawingPath;
    }

    /** The same paths as the plugin's drawing board names them. */
    public ImagePaths toImagePaths() {
        return new ImagePaths(photoPath, drawingPath, mixPath);
    }

    public static DoodleInfo from(ImagePaths paths) {
        DoodleInfo info = new DoodleInfo(paths.bgPath, paths.layersPath);
        info.mixPath = paths.complexPath;
        return info;
    }
}
