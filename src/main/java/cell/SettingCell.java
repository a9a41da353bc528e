package cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import board.BoardDocument;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.mine.MyProfileSubview;

/**
 * One cell of the profile settings list: a group of rows (title, value, an arrow on rows that
 * open something, a dot on marked rows). A tap on a clickable row goes to the item listener.
 */
public class SettingCell {

    public interface OnItemClickListener {
        void onClick(BoardDocument item);
    }

    private final LayoutInflater inflater;
    private final LinearLayout rows;
    private OnItemClickListener itemListener;

    private SettingCell(LayoutInflater inflater, View view) {
        this.inflater = inflater;
        this.rows = view.findViewById(R.id.setting_cell_rows);
    }

    public static View create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_setting_group, parent, false);
        view.setTag(new SettingCell(inflater, view));
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void bind(int index, MyProfileSubview.SettingGroup group, boolean last) {
        rows.removeAllViews();
        if (group.hasItem()) {
            addRow(group.item);
        } else {
            for (BoardDocument item : group.items) {
                addRow(item);
            }
        }
    }

    private void addRow(BoardDocument item) {
        View row = inflater.inflate(R.layout.cell_setting_row, rows, false);
        ((TextView) row.findViewById(R.id.setting_row_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.setting_row_value)).setText(item.value);
        row.findViewById(R.id.setting_row_arrow).setVisibility(item.checkable ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.setting_row_dot).setVisibility(item.type > 0 || item.highlighted ? View.VISIBLE : View.GONE);
        if (item.clickable) {
            row.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onClick(item);
                }
            });
        }
        rows.addView(row);
    }
}
