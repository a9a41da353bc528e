package doodle;

import com.quanevan.tyty.common.ui.doodle.DoodleItemParam;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's doodle as it is stored: the original image, the drawn layer, the image's turn, and the
 * marker items (check marks, records, texts) placed on it.
 */
public class DoodleParam {
    public String origin;
    public String layer;
    public int orientation;

    private List<DoodleItemParam> itemParams = new ArrayList<>();

    public List<DoodleItemParam> getItemParams() {
        return itemParams;
    }

    public void setAnnotations(List<DoodleItemParam> annotations) {
        itemParams = annotations;
    }
}
