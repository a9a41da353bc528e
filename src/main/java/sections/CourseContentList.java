package sections;

import com.quanevan.common.UI.activity.BaseActivity;

import hj.AgcSelectListener;
import selection.MediaSelectListener;
import selectsection.ContentSection;

/** The students' favorites tab as the book picker dialog builds it. */
public class CourseContentList extends ContentSection {
    public CourseContentList(BaseActivity activity, MediaSelectListener mediaListener, AgcSelectListener agcListener) {
        super(activity, mediaListener, agcListener);
    }
}
