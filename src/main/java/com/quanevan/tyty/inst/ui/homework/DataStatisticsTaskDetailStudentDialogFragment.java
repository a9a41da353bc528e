/*
 * A full-screen dialog showing one student's progress on a task: name, finished and unfinished
 * counts, a percentage bar, and a list driven by the student's assignment. The data and title come
 * in through the constructor and are not saved, so a recreated dialog closes at once. The window
 * setup matches the task detail dialog. initViews fills the header views first, then builds the
 * list and hands it the assignment, which must come after the adapter exists.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.DataStatisticsTaskStudentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tracking.ClickTracker;

import res.ResourceUtils2;

import statusbar.StatusBarUtils;

import util.UserNameUtils;

import stats.StudentTaskInfo;

public class DataStatisticsTaskDetailStudentDialogFragment extends AppCompatDialogFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Supplies the assignment and the total and finished counts that every view below reads.
     */
    private StudentTaskInfo taskData;
    /**
     * These public view fields are null until onViewCreated has run initViews.
     */
    public TextView nameText;
    public TextView titleText;
    public CircleImageView photoView;
    public TextView finishedText;
    public TextView unfinishedText;
    public TextView percentText;
    public ProgressBar progressBar;
    /**
     * Optional; when null, the layout's own title text is kept.
     */
    private String taskTitle;

    /**
     * Used by the framework when it recreates the dialog, after a rotation or a restored process.
     * The data is then gone, so the dialog closes.
     */
    public DataStatisticsTaskDetailStudentDialogFragment() {
    }

    public DataStatisticsTaskDetailStudentDialogFragment(StudentTaskInfo taskData,String taskTitle) {
        this.taskData = taskData;
        this.taskTitle = taskTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.FullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        StatusBarUtils.applyStatusBarStyle(window);

        if(StatusBarUtils.getStatusBarHeight(window.getContext())==0){
            getActivity().getWindow().setStatusBarColor(ResourceUtils2.getColor(R.color.colorPrimaryDark));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.frag_data_student_statistics_task_detail_dialog, container, false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null data means the framework recreated the dialog, so it closes before anything reads
        // taskData.
        if (taskData == null) {
            dismiss();
            return;
        }
        initViews(view);
    }



    private void initViews(View view) {
        nameText = view.findViewById(R.id.tv_name);
        photoView = view.findViewById(R.id.cell_photo);
        finishedText = view.findViewById(R.id.tv_finished);
        unfinishedText = view.findViewById(R.id.tv_unfinish);
        percentText = view.findViewById(R.id.tv_percentage);
        progressBar = view.findViewById(R.id.complete_progress);
        titleText = view.findViewById(R.id.tv_title);

        SUser user = taskData.assignment.toUser;
        // A missing recipient shows "-" instead of a name.
        if (user == null){
            nameText.setText("-");
        }else{
            nameText.setText(UserNameUtils.getDisplayName(user));
        }

        finishedText.setText(String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_task_finished_num),taskData.finishedCount));

        // Unfinished is total minus finished, for example 10 total and 7 finished gives 3.
        unfinishedText.setText(String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_task_unfinish_num),taskData.totalCount-taskData.finishedCount));

        updateProgress(taskData);


        view.findViewById(R.id.back_btn).setOnClickListener(this::onBackClicked);
        if (taskTitle != null){
            titleText.setText(taskTitle);
        }

        // initRecyclerView must run before refreshAdapter, which reads the adapter back from the
        // RecyclerView.
        initRecyclerView(view);
        initRefreshLayout(view);
        refreshAdapter();
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        // Created with no data; the assignment is given later by refreshAdapter.
        DataStatisticsTaskStudentAdapter adapter = new DataStatisticsTaskStudentAdapter(null);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    private void initRefreshLayout(View view) {
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(DataStatisticsTaskDetailStudentDialogFragment::onRefresh);

    }

    /**
     * Public, but it only works once initRecyclerView has attached the adapter; calling it earlier
     * hits a null RecyclerView.
     */
    public void refreshAdapter(){
        DataStatisticsTaskStudentAdapter adapter = (DataStatisticsTaskStudentAdapter)recyclerView.getAdapter();
        adapter.setAssignment(taskData.assignment);
    }

    /**
     * Never triggered, since refresh and load-more are both disabled.
     */
    private static void onRefresh(RefreshLayout refreshEvent) {
    }

    private void onBackClicked(View view) {
        ClickTracker.onClick(view);
        dismiss();
    }

    private void updateProgress(StudentTaskInfo taskData) {
        int progress = 0;
        // Equal counts, including 0 of 0, count as complete: 100 percent with the green bar.
        if (taskData.totalCount == taskData.finishedCount ){
            progress = 100;
            progressBar.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.student_level_progressbar_green_port));
            progressBar.setProgress(progress);
            percentText.setText(String.format(ResourceUtils2.getString(R.string.description_task_finished_per),progress));
        }else {
            // The check avoids division by zero; integer division truncates, so 2 finished of 3
            // gives 200 / 3 = 66 percent.
            if (taskData.totalCount > 0) {
                try {
                    progress = taskData.finishedCount * 100 / taskData.totalCount;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // An incomplete task uses the white bar; with a total of 0 and a non-zero finished
            // count, the progress stays 0.
            progressBar.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.student_level_progressbar_white_port));
            progressBar.setProgress(progress);
            percentText.setText(String.format(ResourceUtils2.getString(R.string.description_task_finished_per),progress));
        }
    }
}
