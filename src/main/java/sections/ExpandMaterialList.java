package sections;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.SubassemblyBean;

import java.util.List;

import hj.AgcSelectListener;
import selection.MediaSelectListener;
import selection.ShareSelectListener;
import selectsection.ExpandMaterialSection;
import u4.ContentSwitcher;

/**
 * The expand-material tab as the book picker dialog builds it; adding to a playlist leaves amuse
 * learn out, as adding to a class does in the book picker.
 */
public class ExpandMaterialList extends ExpandMaterialSection {
    public ExpandMaterialList(List<SubassemblyBean> modules, boolean modifyLessons, String eFrom, BaseActivity activity, ShareSelectListener shareListener,
                              MediaSelectListener mediaListener, ContentSwitcher switcher, AgcSelectListener agcListener, boolean animateEnabled) {
        super(modules, eFrom, activity, shareListener, mediaListener, switcher, agcListener);
    }

    public void setAddToPlaylist(boolean addToPlaylist) {
        setFromClassAdd(addToPlaylist);
    }

    /** Full content outside record and exam tasks: attainment is listed only then. */
    public void setFullContent(boolean fullContent) {
        setInstHomework(fullContent);
    }
}
