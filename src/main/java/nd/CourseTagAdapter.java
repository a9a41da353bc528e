package nd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quanevan.service.social.model.bookclass.MyTimePkgBean;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.flowlayout.FlowLayout;
import com.quanevan.tyty.inst.customView.widget.flowlayout.TagAdapter;

import java.util.List;

import xp.ResourceUtils2;

/**
 * The teacher's courses as tags, one of them selected (outlined in the theme colour) for the
 * booking.
 */
public class CourseTagAdapter extends TagAdapter<MyTimePkgBean> {

    private final Context context;
    private int selectedPosition;

    public CourseTagAdapter(Context context, int selectedPosition, List<MyTimePkgBean> courses) {
        super(courses);
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, MyTimePkgBean course) {
        TextView tag = new TextView(context);
        tag.setText(course.getContent());
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        boolean selected = position == selectedPosition;
        tag.setSelected(selected);
        int color = selected ? ResourceUtils2.getColor(R.color.ls_color_theme) : Color.parseColor("#C0C2C5");
        tag.setBackground(DrawableUtil.strokeDrawable(12, color, 1.0f));
        return tag;
    }
}
