package com.quanevan.tyty.inst.ui.course.bookclass;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.ReservationTeachersBean;
import com.quanevan.service.social.model.bookclass.request.ReservationDetailUpdateRequest;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;
import subview.ListItem;
import toast.ToastUtils;
import tracker.ClickTracker;

/**
 * The batch setting of the ticked teachers: the entries of one kind (times, dates or courses) are
 * gathered here and saved for every teacher at once. A save that succeeds closes the screen with
 * RESULT_OK.
 */
public abstract class BatchSetPresenter extends ListItem {

    protected final BaseActivity activity2;
    protected final List<SUser> teachers;
    protected LinearLayout entriesLayout;
    private EditText startEdit;
    private EditText endEdit;

    public BatchSetPresenter(BaseActivity activity, List<SUser> teachers) {
        super(activity);
        this.activity2 = activity;
        this.teachers = teachers == null ? new ArrayList<>() : teachers;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.view_bc_batch_set, container, false);
        List<String> names = new ArrayList<>();
        for (SUser teacher : teachers) {
            names.add(teacher.getShowName());
        }
        ((TextView) root.findViewById(R.id.tv_bc_batch_teachers)).setText(TextUtils.join(", ", names));
        ((TextView) root.findViewById(R.id.tv_bc_batch_label)).setText(getLabel());
        entriesLayout = root.findViewById(R.id.ll_bc_batch_entries);
        startEdit = root.findViewById(R.id.et_bc_batch_start);
        endEdit = root.findViewById(R.id.et_bc_batch_end);
        startEdit.setHint(getStartHint());
        endEdit.setHint(getEndHint());
        root.findViewById(R.id.btn_bc_batch_add).setOnClickListener(this::onAddClick);
        root.findViewById(R.id.btn_bc_batch_save).setOnClickListener(this::onSaveClick);
        return root;
    }

    /** The title of the entries this presenter sets. */
    protected abstract int getLabel();

    protected abstract int getStartHint();

    protected abstract int getEndHint();

    /** Takes one entry from the start and end the user typed. */
    protected abstract void addEntry(String start, String end);

    /** Puts the gathered entries into the teachers' booking setting. */
    protected abstract void fill(ReservationTeachersBean bean);

    /** Shows one gathered entry as a line of the list. */
    protected void addEntryLine(String text) {
        TextView line = new TextView(activity2);
        line.setText(text);
        entriesLayout.addView(line);
    }

    /** Hides the start/end inputs, for a presenter whose entries are picked instead of typed. */
    protected void hideInputs(View root) {
        root.findViewById(R.id.ll_bc_batch_input).setVisibility(View.GONE);
    }

    private void onAddClick(View view) {
        ClickTracker.onClick(view);
        String start = startEdit.getText().toString().trim();
        String end = endEdit.getText().toString().trim();
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            ToastUtils.show(activity2, ResourceUtils2.getString(R.string.message_bc_batch_need_both));
            return;
        }
        addEntry(start, end);
        startEdit.setText("");
        endEdit.setText("");
    }

    private void onSaveClick(View view) {
        ClickTracker.onClick(view);
        ReservationTeachersBean bean = new ReservationTeachersBean();
        List<Long> ids = new ArrayList<>();
        for (SUser teacher : teachers) {
            // The teacher's userId is held as a string and is parsed to a long for the request.
            ids.add(Long.parseLong(teacher.userId));
        }
        bean.setTeacherIds(ids);
        fill(bean);
        ReservationDetailUpdateRequest request = new ReservationDetailUpdateRequest();
        request.setReservationCourseArgu(bean);
        ServiceApi.bookClassService.updateTeachersReservation(request, (response, e) -> {
            if (isValid() && ResponseChecker2.check(activity2, response, e)) {
                activity2.setResult(Activity.RESULT_OK);
                activity2.finish();
            }
        });
    }
}
