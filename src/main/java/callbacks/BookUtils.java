package callbacks;

import android.view.View;

import com.quanevan.service.social.model.course.ArrangeTime;

import java.util.ArrayList;

/**
 * What the rows of the schedule form hand on, by row type: a tap (to pick a value), clearing the
 * value, the row's help, and editing one weekly group of times.
 */
public interface BookUtils {

    void onItemClick(View view, int type);

    void onItemClear(int type);

    void onItemInfo(int type);

    void onEditArrangeTimes(ArrayList<ArrangeTime> list);
}
