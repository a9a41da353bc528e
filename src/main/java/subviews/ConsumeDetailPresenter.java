package subviews;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quanevan.service.order.model.ConsumeListResponse;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * The details of one lesson-use record: the student, the course, how the lessons were used (by
 * lesson or by duration), how many and at what price, by which way, when and under which teacher.
 * A missing value shows as "-".
 */
public class ConsumeDetailPresenter {
    private final ConsumeListResponse.CourseConsumptionListBean consume;
    private final LogListView list;

    public ConsumeDetailPresenter(Activity activity, ConsumeListResponse.CourseConsumptionListBean consume) {
        this.consume = consume;
        this.list = new LogListView(activity);
    }

    public void attach(ViewGroup container) {
        list.attach(container);
        list.clear();
        if (consume == null) {
            return;
        }
        addRow(R.string.description_x_yuan, consume.getNickName());
        addRow(R.string.description_consume_course, consume.getCourseName());
        addRow(R.string.description_consume_type, consume.getConsumeTypeName());
        addRow(R.string.description_consume_num, consume.getConsumeNum());
        addRow(R.string.description_consume_price, consume.getConsumePrice());
        addRow(R.string.description_consume_source, consume.getConsumeSourceTypeName());
        addRow(R.string.description_consume_time, consume.getConsumeDateTime());
        addRow(R.string.description_consume_teacher, consume.getTeacherName());
    }

    private void addRow(int labelRes, String value) {
        list.addRow(ResourceUtils2.getString(labelRes), TextUtils.isEmpty(value) ? "-" : value);
    }
}
