package tasktype;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.ui.homework.TaskTypeFormatter;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;

import adapter.AdapterDataSource;

/**
 * The task-type column of the task editor: each type by name, the selected one marked.
 */
public class TaskTypeAdapter implements AdapterDataSource<eTaskType, TaskTypeViewHolder> {

    private final TaskTypeFormatter formatter = new TaskTypeFormatter();
    private eTaskType selectedType;

    public void setSelectedType(eTaskType selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public TaskTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new TaskTypeViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(TaskTypeViewHolder holder, int position, eTaskType item) {
        holder.categoryChild.setText(formatter.getName(item));
        holder.typeContainer.setSelected(item == selectedType);
        holder.categoryChild.setSelected(item == selectedType);
        holder.typeRedDot.setVisibility(View.GONE);
    }
}
