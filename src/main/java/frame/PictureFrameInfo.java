package frame;

import com.quanevan.service.social.model.PluggableUnitBean;

import java.io.Serializable;
import java.util.List;

/**
 * A picture's frame as chosen in the frame screen: the background, corner and side pictures of
 * the frame, the picture made of the photo in its frame (mixUrl), the frame and background units
 * chosen, and the photo's turn in degrees.
 */
public class PictureFrameInfo implements Serializable {
    public String bgUrl;
    public String cornerUrl;
    public String sideUrl;
    public String mixUrl;
    public List<PluggableUnitBean> pluggableUnits;
    public float rotate;

    public PictureFrameInfo(String bgUrl, String cornerUrl, String sideUrl, String mixUrl, List<PluggableUnitBean> pluggableUnits) {
        this(bgUrl, cornerUrl, sideUrl, mixUrl, pluggableUnits, 0f);
    }

    public PictureFrameInfo(String bgUrl, String cornerUrl, String sideUrl, String mixUrl, List<PluggableUnitBean> pluggableUnits, float rotate) {
        this.bgUrl = bgUrl;
        this.cornerUrl = cornerUrl;
        this.sideUrl = sideUrl;
        this.mixUrl = mixUrl;
        this.pluggableUnits = pluggableUnits;
        this.rotate = rotate;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getBackgroundUrl() {
        return bgUrl;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }

    public String getSideUrl() {
        return sideUrl;
    }

    public String getMixUrl() {
        return mixUrl;
    }

    public List<PluggableUnitBean> getPluggableUnit() {
        return pluggableUnits;
    }

    public List<PluggableUnitBean> getPluggableUnits() {
        return pluggableUnits;
    }

    public float getRotate() {
        return rotate;
    }
}
