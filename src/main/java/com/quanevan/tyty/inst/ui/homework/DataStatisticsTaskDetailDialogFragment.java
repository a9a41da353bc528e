/*
 * A full-screen dialog that lists the statistics for one task row together with its assignments.
 * Both are handed in through the constructor. onCreateDialog builds a transparent, undimmed window
 * that fills the screen. onViewCreated then either closes the dialog, when it was recreated
 * without data, or sets up the title, list and refresh layout, in that order. Pull-to-refresh and
 * load-more are both turned off, so the list shows only the data it was given.
 */
package com.quanevan.tyty.inst.ui.homework;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.DataStatisticsTaskDetailAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import tracking.ClickTracker;

import res.ResourceUtils2;

import statusbar.StatusBarUtils;

public class DataStatisticsTaskDetailDialogFragment extends AppCompatDialogFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Held only in fields and not in the fragment arguments, so a recreated fragment has it as
     * null.
     */
    private  DataStatisticsTaskPresenter.TaskRow taskRow;
    private List<SAssignment> assignments;

    /**
     * Used by the framework when it recreates the dialog, after a rotation or a restored process.
     * The data is then gone, so the dialog closes.
     */
    public DataStatisticsTaskDetailDialogFragment() {
    }

    public DataStatisticsTaskDetailDialogFragment(DataStatisticsTaskPresenter.TaskRow taskRow,List<SAssignment> assignments) {
        this.taskRow = taskRow;
        this.assignments = assignments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog uses its own full-screen theme instead of relying on the default
        // DialogFragment dialog.
        Dialog dialog = new Dialog(getContext(), R.style.FullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // Clearing the dim flag and setting dimAmount to 0 stops the screen behind from darkening;
        // the transparent background and zero padding let the layout fill the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        StatusBarUtils.applyStatusBarStyle(window);

        // When the reported status bar height is 0, this colours the host activity's status bar,
        // not the dialog's.
        if(StatusBarUtils.getStatusBarHeight(window.getContext())==0){
            getActivity().getWindow().setStatusBarColor(ResourceUtils2.getColor(R.color.colorPrimaryDark));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.frag_data_statistics_task_detail_dialog, container, false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null row means the framework recreated the dialog; it closes before initViews, which
        // would dereference the row.
        if (taskRow == null) {
            dismiss();
            return;
        }
        initViews(view);
    }



    private void initViews(View view) {
        view.findViewById(R.id.back_btn).setOnClickListener(this::onBackClicked);
        TextView title = view.findViewById(R.id.title);
        String titleStr = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_sjtj);
        // Serial tasks add the row date in full-width parentheses, formatted by DateUtils with a
        // "-" separator; the presenter sets that date just before opening this dialog.
        if (taskRow.element.workcellType == eWorkcellType.serial){
            titleStr = ResourceUtils2.getString(R.string.title_sjtj)+"（"+ DateUtils.dateFormat.formatDateRelativeShort(taskRow.date,"-",true,true)+"）";
            title.setText(titleStr);
        }else{
            title.setText(titleStr);
        }
        initRecyclerView(view);
        initRefreshLayout(view);
    }


    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        DataStatisticsTaskDetailAdapter adapter = new DataStatisticsTaskDetailAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Data is set after the adapter is attached, from the fields filled by the constructor.
        adapter.setData(taskRow,assignments);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // With both gestures off, the listener below is never triggered by a pull, and onRefresh
        // does nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(DataStatisticsTaskDetailDialogFragment::onRefresh);

    }

    private static void onRefresh(RefreshLayout refreshEvent) {

    }



    private void onBackClicked(View view) {
        // The click is recorded before the dialog closes.
        ClickTracker.onClick(view);
        dismiss();
    }
}
