package sections;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import hj.AgcSelectListener;
import resource.ResourceUtils2;
import selection.ShareSelectListener;
import u4.ContentSwitcher;

/** The courseware tab as the book picker dialog builds it; the animation flag changes nothing. */
public class CoursewareSource extends selectsection.CoursewareSource {
    public CoursewareSource(BaseActivity activity, boolean isMine, boolean multiChoose, ShareSelectListener shareListener,
                            AgcSelectListener agcListener, ContentSwitcher switcher, boolean animateEnabled) {
        super(activity, ResourceUtils2.getString(R.string.title_k_jian), isMine, multiChoose, shareListener, agcListener, switcher);
    }

    public CoursewareSource(BaseActivity activity, boolean isMine, boolean multiChoose, ShareSelectListener shareListener,
                            AgcSelectListener agcListener, ContentSwitcher switcher) {
        this(activity, isMine, multiChoose, shareListener, agcListener, switcher, false);
    }
}
