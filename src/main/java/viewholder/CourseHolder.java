package viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * One course row of a course picker: cover, title, lecture type, creator, lesson count and a tick
 * box; the row itself is the tap area. The holder rides on the row's tag.
 */
public class CourseHolder {

    public final View clickArea;
    public final ImageView cover;
    public final TextView title;
    public final TextView type;
    public final TextView creator;
    public final TextView number;
    public final CheckBox checkBox;

    private CourseHolder(View view) {
        clickArea = view;
        cover = view.findViewById(R.id.iv_course_cover);
        title = view.findViewById(R.id.tv_course_title);
        type = view.findViewById(R.id.tv_course_type);
        creator = view.findViewById(R.id.tv_course_creator);
        number = view.findViewById(R.id.tv_course_number);
        checkBox = view.findViewById(R.id.cb_course);
    }

    public static View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_holder, parent, false);
        view.setTag(new CourseHolder(view));
        return view;
    }
}
