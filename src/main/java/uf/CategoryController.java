package uf;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.tyty.common.model.bookview.task.TaskPage;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;

import adapter.AdapterDataSource;
import resutil.ResourceUtils2;

/**
 * The category bar of the task preview: one cell a task page (type) with its title and task
 * count; the selected page is drawn in the theme colour. In single choice only one page is
 * selected at a time.
 */
public class CategoryController implements AdapterDataSource<TaskPage, TaskTypeViewHolder> {

    private boolean singleChoice;
    private final java.util.Set<Integer> selected = new java.util.HashSet<>();

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void select(int position) {
        if (singleChoice) {
            selected.clear();
        }
        selected.add(position);
    }

    @Override
    public TaskTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new TaskTypeViewHolder(parent, 0);
    }

    @Override
    public void bindItem(TaskTypeViewHolder holder, int position, TaskPage item) {
        if (item == null) return;
        boolean isSelected = selected.contains(position);
        holder.categoryChild.setText(item.getTitle());
        holder.categoryChild.setSelected(isSelected);
        holder.categoryChild.setTextColor(ResourceUtils2.getColor(isSelected ? R.color.ls_color_theme : R.color.ls_color_gray));
        int count = item.getLessonCount();
        holder.typeRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        holder.typeRedDot.setText(String.valueOf(count));
    }
}
