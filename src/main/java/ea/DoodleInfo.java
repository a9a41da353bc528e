package ea;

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
}
