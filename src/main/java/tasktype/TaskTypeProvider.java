package tasktype;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;

import adapter.AdapterDataSource;
import resutil.ResourceUtils2;

/**
 * The cells of a task editor's type list: each type's name with its task count beside it, the
 * selected type drawn in the theme colour.
 */
public class TaskTypeProvider implements AdapterDataSource<TaskTypeProvider.TypeItem, TaskTypeViewHolder> {

    /** One type of the list and how many tasks it holds. */
    public static class TypeItem {
        public eTaskType type;
        public int count;

        public TypeItem(eTaskType type, int count) {
            this.type = type;
            this.count = count;
        }
    }

    private eTaskType selectedType;

    public void setSelectedType(eTaskType selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public TaskTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new TaskTypeViewHolder(parent, 0);
    }

    @Override
    public void bindItem(TaskTypeViewHolder holder, int position, TypeItem item) {
        if (item == null) return;
        boolean selected = item.type == selectedType;
        holder.categoryChild.setText(eTaskType.getTypeName(item.type));
        holder.categoryChild.setSelected(selected);
        holder.categoryChild.setTextColor(ResourceUtils2.getColor(selected ? R.color.ls_color_theme : R.color.ls_color_gray));
        holder.typeRedDot.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
        holder.typeRedDot.setText(String.valueOf(item.count));
    }
}
