package com.quanevan.tyty.inst.ui.realdialogue.report;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import lb.ComplaintType;

/**
 * The report of a real dialogue's partner: one reason picked from the list (its value is its
 * place in the list of reasons) and an optional description. Submit hands both to the listener
 * and closes; without a picked reason it asks for one. Cancel closes and tells the listener.
 */
public class ReportDialog {

    public interface ReportListener {
        void onSubmit(ComplaintType type, String reason);

        void onCancel();
    }

    private final Dialog dialog;
    private final List<ComplaintType> types = new ArrayList<>();

    public ReportDialog(Activity activity, ReportListener listener) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_dialogue_report);
        String[] reasons = activity.getResources().getStringArray(R.array.dialogue_report_reasons);
        for (int i = 0; i < reasons.length; i++) {
            ComplaintType type = new ComplaintType();
            type.setName(reasons[i]);
            type.setValue(String.valueOf(i + 1));
            types.add(type);
        }
        RecyclerView list = dialog.findViewById(R.id.rv_report_types);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final CommonTypeListAdapter[] adapter = new CommonTypeListAdapter[1];
        adapter[0] = new CommonTypeListAdapter(types, position -> {
            if (position < 0) {
                return;
            }
            for (int i = 0; i < types.size(); i++) {
                types.get(i).setSelected(i == position);
            }
            adapter[0].notifyDataSetChanged();
        });
        list.setAdapter(adapter[0]);
        EditText reasonText = dialog.findViewById(R.id.et_report_reason);
        TextView cancel = dialog.findViewById(R.id.tv_report_cancel);
        TextView submit = dialog.findViewById(R.id.tv_report_submit);
        cancel.setOnClickListener(v -> {
            tracking.ClickTracker.onClick(v);
            dialog.dismiss();
            listener.onCancel();
        });
        submit.setOnClickListener(v -> {
            tracking.ClickTracker.onClick(v);
            ComplaintType picked = null;
            for (ComplaintType type : types) {
                if (type.isSelected()) {
                    picked = type;
                }
            }
            if (picked == null) {
                Toast.makeText(activity, R.string.message_report_pick_reason, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            listener.onSubmit(picked, reasonText.getText().toString());
        });
    }

    public void show() {
        dialog.show();
    }
}
