package page;

import com.quanevan.tyty.inst.ui.opw.ui.LessonSubview;

/**
 * The screen a classroom subview belongs to, as the subview's pages reach it.
 */
public interface LessonPicker {
    LessonSubview.Host getHost();
}
