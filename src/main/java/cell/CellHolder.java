package cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.TeacherInfoSubview;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * One cell of the teacher info settings list: a group of setting rows (title, value, an arrow on
 * rows that open something, a dot on marked rows). A tap on a clickable row goes to the item
 * listener; the institution switches report to the cell listener and are redrawn through
 * updateSwitch, updateSubSwitch and updateLeaveReview.
 */
public class CellHolder {

    public interface OnItemClickListener {
        void onItemClick(TeacherInfoSubview.SettingItem item);
    }

    public interface CellListener {
        void onRegistrationReviewClicked(AutoFrameLayout level1Ly, View level1Img, boolean isTicketToMessage);

        void onLeaveReviewClicked(AutoFrameLayout l2, View img2, TextView name2, boolean isChecked2);

        void onOpenRegistrationClicked(AutoFrameLayout level1Ly, View level1Img, AutoLinearLayout level2Ly, View level2Img, boolean isChecked2);
    }

    private final LayoutInflater inflater;
    private final LinearLayout rows;
    private OnItemClickListener itemListener;
    private CellListener cellListener;

    private CellHolder(LayoutInflater inflater, View view) {
        this.inflater = inflater;
        this.rows = view.findViewById(R.id.setting_cell_rows);
    }

    public static View create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_setting_group, parent, false);
        view.setTag(new CellHolder(inflater, view));
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setCellListener(CellListener listener) {
        this.cellListener = listener;
    }

    public void bind(int index, TeacherInfoSubview.SettingGroup group, boolean last) {
        rows.removeAllViews();
        if (group.hasItem()) {
            addRow(group.item);
        } else {
            for (TeacherInfoSubview.SettingItem item : group.items) {
                addRow(item);
            }
        }
    }

    private void addRow(TeacherInfoSubview.SettingItem item) {
        addRow(inflater, rows, item.getTitle(), item.getValue(), item.isCheckable(),
                item.getType() > 0 || item.highlighted || item.isMarked(),
                item.isClickable() ? () -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(item);
                    }
                } : null);
    }

    /**
     * Adds one setting row to a cell: title, value, an arrow on rows that open something, a dot on
     * marked rows; a row with a tap action is clickable.
     */
    static void addRow(LayoutInflater inflater, LinearLayout rows, CharSequence title, CharSequence value,
                       boolean arrow, boolean dot, Runnable onTap) {
        View row = inflater.inflate(R.layout.cell_setting_row, rows, false);
        ((TextView) row.findViewById(R.id.setting_row_title)).setText(title);
        ((TextView) row.findViewById(R.id.setting_row_value)).setText(value);
        row.findViewById(R.id.setting_row_arrow).setVisibility(arrow ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.setting_row_dot).setVisibility(dot ? View.VISIBLE : View.GONE);
        if (onTap != null) {
            row.setOnClickListener(v -> onTap.run());
        }
        rows.addView(row);
    }

    /** Draws a switch on or off: the knob sits selected inside its track. */
    public void updateSwitch(AutoFrameLayout track, View knob, boolean on) {
        track.setSelected(on);
        knob.setSelected(on);
    }

    /** The second-level switch is shown only while its first-level switch is on. */
    public void updateSubSwitch(AutoLinearLayout layout, View knob, boolean on) {
        layout.setVisibility(on ? View.VISIBLE : View.GONE);
        knob.setSelected(on);
    }

    public void updateLeaveReview(AutoFrameLayout track, View knob, TextView name, boolean on) {
        updateSwitch(track, knob, on);
        name.setSelected(on);
    }
}
