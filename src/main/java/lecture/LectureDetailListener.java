package lecture;

import android.view.View;

/**
 * What a lecture-detail row reports to its screen; each call carries the row's type.
 */
public interface LectureDetailListener {

    /** A read-only selectable row was tapped; the screen opens its selector under the view. */
    void onSelect(View view, int type);

    /** One of a two-option row's options was picked; checked tells whether it is the first. */
    void onCheckChanged(int type, boolean checked);

    void onHelpClick(int type);

    void onDelete(int type);
}
