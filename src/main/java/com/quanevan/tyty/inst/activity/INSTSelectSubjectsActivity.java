/*
 * Lets a user who is registering choose between one and three institution subjects, then submits
 * them with the phone and password passed in the launching Intent. The subject list comes from a
 * serialized InstSubjectsInfoRes extra, with deleted entries dropped. The adapter renders that
 * shared list, and each tap toggles both the subject's isSelected flag and its membership in
 * selectedSubjects. Submitting calls the register service: a full success logs in at once, any
 * failed subjects are listed in a dialog, and a rejected response finishes with a result code. The
 * login listener decides whether clearResources wipes the login cache and state.
 */
package com.quanevan.tyty.inst.activity;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.AutonomouslyRegisterResponse;
import com.quanevan.service.social.model.InstSubject;
import com.quanevan.service.social.model.InstSubjectsInfoRes;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.FlowLayoutManager;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

public class INSTSelectSubjectsActivity extends BaseActivity {


    private AutoLinearLayout mainView;
    private ColorFiltImageView cfivBack;
    private TextView tvTitle;

    private RecyclerView rvSubjectsList;

    private ColorFiltButton cfbtnSubmit;

    /**
     * Non-deleted subjects in display order; the adapter reads this list directly, so positions
     * passed to the click listener index into it.
     */
    private List<InstSubject> subjects;
    /**
     * Subjects the user has ticked; submit checks its size against the range of one to three.
     */
    private List<InstSubject> selectedSubjects;
    private SubjectAdapter adapter;
    private String phone;
    private String pwd;
    /**
     * Set from the login callback; while false, clearResources clears the cached login and the
     * login state.
     */
    boolean skipCleanup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Both lists must exist before initData fills subjects and before the adapter's first
        // getItemCount call.
        subjects = new ArrayList<>();
        selectedSubjects = new ArrayList<>();

        // initViews must run before bindClickListeners and initRecyclerView, which use the
        // looked-up views.
        initData();
        initViews();
        bindClickListeners();
        initRecyclerView();
    }

    /**
     * Clears the login cache and login state, then runs the parent cleanup, unless the last login
     * callback reported errorOccurred as true. skipCleanup starts false, so leaving before any
     * login also clears them.
     */
    @Override
    protected void clearResources() {
        if (!skipCleanup) {
            TitleBarHelper.clearLoginCache();
            TitleBarHelper.clearLoginState();
        }
        super.clearResources();
    }

    private void initData() {
        // Keeps only subjects whose deleted flag is false; for example, five received with two
        // deleted leaves three rows. A null subjects list leaves the screen empty.
        List<InstSubject> allSubjects = ((InstSubjectsInfoRes) getIntent().getSerializableExtra("InstSubjectsInfoRes")).subjects;
        if (allSubjects != null) {
            for (InstSubject instSubject : allSubjects) {
                if (!instSubject.deleted) {
                    subjects.add(instSubject);
                }
            }
        }

        // Kept for both the register request and the follow-up login.
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");

    }

    private void initViews() {
        mainView = (AutoLinearLayout) findViewById(R.id.retrieve_main_view);
        cfivBack = (ColorFiltImageView) findViewById(R.id.cfivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rvSubjectsList = (RecyclerView) findViewById(R.id.rvSubjectsList);
        cfbtnSubmit = (ColorFiltButton) findViewById(R.id.cfbtnSubmit);
    }

    private void bindClickListeners() {
        cfivBack.setOnClickListener(this::onBackClicked);
        cfbtnSubmit.setOnClickListener(this::onSubmitClicked);
    }

    private void initRecyclerView() {
        adapter = new SubjectAdapter(new OnSubjectClickListener() {
            @Override
            public void onSubjectClick(int position, InstSubject subject) {
                // Membership is judged by enumSubjectType, then the flag on the item at this
                // position is flipped so bind can pick colors.
                if (isSubjectSelected(subject)) {
                    selectedSubjects.remove(subject);
                    subjects.get(position).isSelected = false;
                } else {
                    selectedSubjects.add(subject);
                    subjects.get(position).isSelected = true;
                }
                // Rebinds every row, which repaints the colors and refreshes the positions
                // captured by the row click handlers.
                adapter.notifyDataSetChanged();
            }
        });
        rvSubjectsList.setAdapter(adapter);
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        rvSubjectsList.setLayoutManager(layoutManager);
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onSubmitClicked(View v) {
        ClickTracker.onClick(v);
        // Zero selections and more than three are both refused with a toast before any request;
        // for example, four ticked subjects stop at the second check.
        if (selectedSubjects.size() <= 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_qzsxzygyxxko));
            return;
        }
        if (selectedSubjects.size() > 3) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_zdkyxzsgxko));
            return;
        }

        ServiceApi.socialService.autonomouslyRegister(phone, pwd, selectedSubjects, new ServiceCallback<AutonomouslyRegisterResponse>() {
            @Override
            public void onResponse(AutonomouslyRegisterResponse response, Exception e1) {
                // A passing check with a null or empty failedList means every subject registered,
                // so login proceeds at once.
                if (ResponseChecker2.checkResult(getActivity2(), response, e1, ResourceUtils2.getString(R.string.message_tst_register), false, true)) {
                    List<InstSubject> failedList = response.failedList;
                    if (failedList != null && failedList.size() > 0) {
                        String message = buildFailureMessage(response.failedList);
                        List<InstSubject> successList = response.successList;
                        // When at least one subject succeeded, the dialog's button goes on to log
                        // in; when none did, the button does not log in.
                        if (successList != null && successList.size() > 0) {
                            showFailureDialog(message, true);
                        } else {
                            showFailureDialog(message, false);
                        }
                    } else {
                        login();
                    }
                } else {
                    // A failed check hands result code 703506 with an empty Intent to the caller
                    // and closes the screen.
                    Intent data = new Intent();
                    setResult(703506, data);
                    finish();
                }
            }
        });
    }

    /**
     * Builds one line per failed subject by formatting the description_xkzcsb template with the
     * subject's display name and message. It falls back to the description_qcs text when the
     * message is null or empty, so two failures give two lines, each ending in a newline.
     */
    private String buildFailureMessage(List<InstSubject> failedList) {
        String dxkf = ResourceUtils2.getString(R.string.description_xkzcsb);
        String defaultMessage = ResourceUtils2.getString(R.string.description_qcs);
        String message = "";
        for (int i = 0; i < failedList.size(); i++) {
            String errorMessage = defaultMessage;
            if (!TextUtils.isEmpty(failedList.get(i).message)) {
                errorMessage = failedList.get(i).message;
            }
            message += String.format(dxkf, failedList.get(i).getShowName(), errorMessage) + "\n";
        }
        return message;
    }

    /**
     * Logs in with the same phone and password used for registration; the listener only records
     * whether an error occurred, which clearResources later reads.
     */
    private void login() {
        TitleBarHelper titleBarHelper = new TitleBarHelper(getActivity2());
        titleBarHelper.setLoginListener(new TitleBarHelper.LoginListener() {
            @Override
            public void onLoginFinished(boolean errorOccurred) {
                skipCleanup = errorOccurred;
            }
        });
        titleBarHelper.loginAccount(phone, pwd);
    }

    /**
     * Compares by enumSubjectType, not object identity, so two objects with the same type count as
     * one; an empty selection returns false without looping.
     */
    private boolean isSubjectSelected(InstSubject subject) {
        if (selectedSubjects.size() > 0) {
            for (int i = 0; i < selectedSubjects.size(); i++) {
                if (TextUtils.equals(selectedSubjects.get(i).enumSubjectType, subject.enumSubjectType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * jump decides whether pressing the positive button calls login.
     */
    private void showFailureDialog(String message, boolean jump) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_qxdj));
        dialog.setMessage(message);
        dialog.setPositiveButton(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_wzdl_le), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                if (jump) {
                    login();
                }
            }
        });
        dialog.show();
    }

    public int getLayoutId() {
        return R.layout.activity_inst_select_subjects;
    }

    // 定义RecyclerView的Adapter
    private class SubjectAdapter extends RecyclerView.Adapter<SubjectViewHolder> {

        /**
         * Receives every row tap; the adapter itself keeps no selection state.
         */
        private OnSubjectClickListener listener;

        public SubjectAdapter(OnSubjectClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity2()).inflate(R.layout.item_select_subjects, parent, false);
            return new SubjectViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SubjectViewHolder holder, final int position) {
            // The click handler captures this bind-time position and passes it with the subject at
            // that index.
            holder.bind(subjects.get(position));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    listener.onSubjectClick(position, subjects.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return subjects == null ? 0 : subjects.size();
        }
    }


    // 定义ViewHolder
    private static class SubjectViewHolder extends RecyclerView.ViewHolder {

        private ColorFilterTextView textView;

        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (ColorFilterTextView) itemView.findViewById(R.id.cftvSubject);
        }

        public void bind(InstSubject subject) {
            textView.setText(subject.getShowName());
            // Selected subjects get white text and the selected box background; the others get the
            // role text color and the plain box background.
            textView.setTextColor(ResourceUtils2.getColor(subject.isSelected ? R.color.ls_color_white : R.color.ls_select_role_text_color));
            textView.setBackgroundDrawable(ResourceUtils2.getDrawable(subject.isSelected ? R.drawable.edit_box_bg_selected : R.drawable.edit_box_bg4));
        }
    }

    /**
     * Callback from a row tap to the activity, carrying the row position and its subject.
     */
    public interface OnSubjectClickListener {
        void onSubjectClick(int position, InstSubject subject);
    }
}
