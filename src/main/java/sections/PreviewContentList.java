package sections;

import com.quanevan.common.UI.activity.BaseActivity;

import selection.MediaSelectListener;
import selection.ShareSelectListener;
import selectsection.LessonSection;

/** The recorded-works tab as the book picker dialog builds it; the animation flag changes nothing. */
public class PreviewContentList extends LessonSection {
    public PreviewContentList(BaseActivity activity, MediaSelectListener mediaListener, ShareSelectListener shareListener, boolean animateEnabled) {
        super(activity, mediaListener, shareListener);
    }
}
