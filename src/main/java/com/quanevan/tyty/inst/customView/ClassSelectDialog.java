package com.quanevan.tyty.inst.customView;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import java.util.ArrayList;

import lb.EnumGroupItem;

/**
 * Picks a grade from its groups (a school stage and its grades): each group opens to show its
 * grades, the selected one's group open. A picked grade goes to the listener and closes the list.
 */
public class ClassSelectDialog {

    private final Activity activity;
    private final String selectedType;
    private final ToastUtil.GradeSelectListener listener;
    private ArrayList<EnumGroupItem> groups = new ArrayList<>();
    private AlertDialog dialog;

    public ClassSelectDialog(Activity activity, String selectedType, ToastUtil.GradeSelectListener listener) {
        this.activity = activity;
        this.selectedType = selectedType;
        this.listener = listener;
    }

    public void setGroups(ArrayList<EnumGroupItem> groups) {
        this.groups = groups == null ? new ArrayList<>() : groups;
    }

    public void show() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<ViewHolderSelectGradeGroup>() {
            @NonNull
            @Override
            public ViewHolderSelectGradeGroup onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolderSelectGradeGroup(LayoutInflater.from(activity).inflate(R.layout.item_select_grade_group, parent, false), false);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolderSelectGradeGroup holder, int position) {
                holder.bind(activity, groups.get(position), selectedType, item -> {
                    listener.onGradeSelected(item);
                    dialog.dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }
        });
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.button_xznj)
                .setView(list)
                .setNegativeButton(R.string.button_q_xiao, null)
                .show();
    }
}
