package courseoutline;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.treerecyclerview.base.ViewHolder;
import com.quanevan.tyty.inst.R;

import h7.ExpandableNode;
import h7.TreeNode;
import resources.ResourceUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit of the course outline: its title row, and below it, while expanded, one row per lesson.
 */
public class UnitItemGroup extends ExpandableNode<CourseBookListResponse.Units> {

    @Override
    public int getLayoutId() {
        return R.layout.item_course_outline_unit;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        TextView titleText = holder.findView(R.id.tv_unit_title);
        titleText.setText(data.getTitle());
        titleText.setTextColor(data.getTargetColor());
        setArrow(holder.findView(R.id.iv_arrow_switch), isExpand());
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
        setArrow(holder.findView(R.id.iv_arrow_switch), isExpand());
    }

    private void setArrow(ImageView view, boolean isOpened) {
        view.setRotation(isOpened ? 180 : 0);
    }

    @Override
    protected List<? extends TreeNode> initChildList(CourseBookListResponse.Units data) {
        List<LessonItem> items = new ArrayList<>();
        if (data.getCourseLessons() != null) {
            for (CourseBookListResponse.Units.CourseLesson lesson : data.getCourseLessons()) {
                LessonItem item = new LessonItem();
                item.setData(lesson);
                items.add(item);
            }
        }
        return items;
    }

    /** A lesson row: its running number in the course and its title. */
    public static class LessonItem extends TreeNode<CourseBookListResponse.Units.CourseLesson> {

        @Override
        public int getLayoutId() {
            return R.layout.item_course_outline_lesson;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder) {
            TextView titleText = holder.findView(R.id.tv_lesson_title);
            titleText.setText(String.format(ResourceUtils2.getString(R.string.description_course_unit), data.getLessonIndex()) + " " + data.getTitle());
            titleText.setTextColor(data.getTargetColor());
        }
    }
}
