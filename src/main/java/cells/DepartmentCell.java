package cells;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.tyty.inst.R;

/**
 * A row of a department list (list_cell_department): the department's name, its member count when
 * asked for, and its select control. The cell is kept as its view's tag.
 */
public class DepartmentCell {
    public final View root;
    public final TextView nameView;
    public final TextView countView;
    public final View selectView;

    private DepartmentCell(View root) {
        this.root = root;
        nameView = root.findViewById(R.id.department_cell_name);
        countView = root.findViewById(R.id.department_cell_count);
        selectView = root.findViewById(R.id.department_cell_select);
        root.setTag(this);
    }

    /** The cell of a list adapter's row, made on its first use. */
    public static DepartmentCell from(BaseViewHolder holder) {
        View view = holder.itemView;
        if (view.getTag() instanceof DepartmentCell) {
            return (DepartmentCell) view.getTag();
        }
        return new DepartmentCell(view);
    }

    /** Name of the department at position, with its member count when showUserCount is set. */
    public void bind(int position, Department department, boolean showUserCount) {
        nameView.setText(department.name);
        countView.setText(String.valueOf(department.getUserCount()));
        countView.setVisibility(showUserCount ? View.VISIBLE : View.GONE);
    }
}
