package category;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;

import adapter.AdapterDataSource;
import resutil.ResourceUtils2;

/**
 * The cells of a task type list with one selected type, drawn in the theme colour.
 */
public class CategorySelector implements AdapterDataSource<eTaskType, TaskTypeViewHolder> {

    private eTaskType selected;

    public void select(eTaskType type) {
        this.selected = type;
    }

    public eTaskType getSelected() {
        return selected;
    }

    @Override
    public TaskTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new TaskTypeViewHolder(parent, 0);
    }

    @Override
    public void bindItem(TaskTypeViewHolder holder, int position, eTaskType type) {
        if (type == null) return;
        boolean isSelected = type == selected;
        holder.categoryChild.setText(eTaskType.getTypeName(type));
        holder.categoryChild.setSelected(isSelected);
        holder.categoryChild.setTextColor(ResourceUtils2.getColor(isSelected ? R.color.ls_color_theme : R.color.ls_color_gray));
        holder.typeRedDot.setVisibility(View.GONE);
    }
}
