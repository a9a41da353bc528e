package sections;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;

import selection.ShareSelectListener;
import selectsection.ExamPaperSection;

/** The exam paper library tab as the book picker dialog builds it; the animation flag changes nothing. */
public class ExamPaperList extends ExamPaperSection {
    public ExamPaperList(BaseActivity activity, ShareSelectListener shareListener, boolean animateEnabled) {
        super(activity, shareListener);
    }

    /** A tap on the tab's button: on the shown tab it opens the category menu. */
    public void onTabClicked(View button) {
        openMenu(button);
    }
}
