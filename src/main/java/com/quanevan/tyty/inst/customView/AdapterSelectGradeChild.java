package com.quanevan.tyty.inst.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import java.util.ArrayList;

import lb.ComplaintType;

// 宫格选择界面  子类型列表适配器
public class AdapterSelectGradeChild extends RecyclerView.Adapter<ViewHolderSelectGradeChild> {

    private final Activity activity;
    private final ArrayList<ComplaintType> items;
    private final String selectedType;
    private final ToastUtil.GradeSelectListener listener;
    private final boolean indented;

    public AdapterSelectGradeChild(Activity activity, ArrayList<ComplaintType> items, String selectedType,
                                   ToastUtil.GradeSelectListener listener, boolean indented) {
        this.activity = activity;
        this.items = items;
        this.selectedType = selectedType;
        this.listener = listener;
        this.indented = indented;
    }

    @NonNull
    @Override
    public ViewHolderSelectGradeChild onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_grade_child, parent, false);
        return new ViewHolderSelectGradeChild(view, indented);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderSelectGradeChild holder, int position) {
        holder.bind(items.get(position), selectedType, listener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
