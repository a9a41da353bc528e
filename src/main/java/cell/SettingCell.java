package cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
        CellHolder.addRow(inflater, rows, item.title, item.value, item.checkable, item.type > 0 || item.highlighted,
                item.clickable ? () -> {
                    if (itemListener != null) {
                        itemListener.onClick(item);
                    }
                } : null);
    }
}
