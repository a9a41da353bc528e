package doodle;

import android.graphics.Bitmap;

import com.quanevan.tyty.common.ui.doodle.DoodleItemParam;

import ea.DoodleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's doodle as it is stored: the original image, the drawn layer, the image's turn, and the
 * marker items (check marks, records, texts) placed on it.
 */
public class DoodleParam extends DoodleInfo {
    public String origin;
    public String layer;
    public int orientation;

    /** The saved layer's id and the file the layer was exported to. */
    public String layerId;
    public String imagePath;
    /** The page image and the drawn layer over it, as loaded for display. */
    public transient Bitmap bgBitmap;
    public transient Bitmap mixBitmap;
    /** The size the page is shown at, and the view's height over the shown height. */
    public int displayWidth;
    public int displayHeight;
    public float heightRatio = 1f;

    private List<DoodleItemParam> itemParams = new ArrayList<>();

    public DoodleParam() {
        super(null, null);
    }

    public List<DoodleItemParam> getItemParams() {
        return itemParams;
    }

    public void setAnnotations(List<DoodleItemParam> annotations) {
        itemParams = annotations;
    }

    public void addItem(DoodleItemParam item) {
        itemParams.add(item);
    }
}
