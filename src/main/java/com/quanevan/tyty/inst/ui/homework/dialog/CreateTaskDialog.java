package com.quanevan.tyty.inst.ui.homework.dialog;

import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import basedialog.BaseDialog;
import resutil.ResourceUtils2;

/**
 * How a new clock-in activity starts: from an activity template, from the task template library,
 * or as a new task of its own. The listener hears the choice; it closes the dialog itself.
 */
public class CreateTaskDialog extends BaseDialog {

    public interface Listener {
        void onActivityTemplate();

        void onTemplateLibrary();

        void onCreateNew();
    }

    private Listener listener;

    public CreateTaskDialog(BaseActivity activity) {
        super(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(ResourceUtils2.getString(R.string.title_create_clock_in_homework2));
        setDialogContentView(R.layout.dialog_create_task);
        findView(R.id.tv_create_activity_template).setOnClickListener(v -> {
            if (listener != null) listener.onActivityTemplate();
        });
        findView(R.id.tv_create_template_library).setOnClickListener(v -> {
            if (listener != null) listener.onTemplateLibrary();
        });
        findView(R.id.tv_create_new_task).setOnClickListener(v -> {
            if (listener != null) listener.onCreateNew();
        });
    }
}
