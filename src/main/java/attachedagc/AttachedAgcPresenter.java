package attachedagc;

import mf.AttachedAgcInfo;

/**
 * The work made on a source content (an attached agc), as its creation screen shows it.
 */
public class AttachedAgcPresenter {

    private final AttachedAgcInfo info;

    public AttachedAgcPresenter(AttachedAgcInfo info) {
        this.info = info;
    }

    /** The screen's title: the source's title. */
    public String getTitle() {
        return info.title;
    }
}
