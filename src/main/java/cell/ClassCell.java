package cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;

/**
 * One row of the selected-classes list: the class name, its student count (the screen sets the
 * text) and a remove button.
 */
public class ClassCell {
    public final TextView titleText;
    public final TextView countText;
    public final View removeButton;

    private ClassCell(View view) {
        titleText = view.findViewById(R.id.class_cell_title);
        countText = view.findViewById(R.id.class_cell_count);
        removeButton = view.findViewById(R.id.class_cell_remove);
    }

    public static View create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_selected_class, parent, false);
        view.setTag(new ClassCell(view));
        return view;
    }

    /** selected marks the row as picked. */
    public void bind(int position, SGroupInfo group, boolean selected) {
        titleText.setText(group.title);
        titleText.setSelected(selected);
    }
}
