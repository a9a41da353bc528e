/*
 * Shows the scheduling conflicts found in a ConflictCheckResponse as a RecyclerView list with
 * cancel, confirm and optional image buttons. The list is built lazily on the first page load by
 * passing the class, teacher and room ids to the response's toList, and it is cached afterwards.
 * Each row shows either a labelled conflict description for a teacher, assistant, classroom or
 * group, or a date and time range. The three buttons only forward to ConflictActionListener when
 * one is set. The title and confirm text are read once in onCreate, so setters must run before the
 * dialog is shown.
 */
package com.quanevan.tyty.inst.ui.course.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import appstate.AppState;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.ConflictCheckResponse;
import com.quanevan.service.social.model.course.ConflictCheckResponse.LSTimeConfictModel;
import com.quanevan.service.social.model.course.ConflictCheckResponse.eConflictType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import basedialog.StyledDialog;

import resources.ResourceUtils2;

import y9.FontUtils;

import tracking.ClickTracker;

public class ScheduleCourseConflictDialog extends StyledDialog {

    String title;
    String confirmText;
    /**
     * Cached conflict rows. It stays null until the first load and is never rebuilt, so id changes
     * after that load have no effect.
     */
    List<LSTimeConfictModel> conflictList;


    private TextView titleView;
    private ConflictCheckResponse conflictResponse;
    private RecyclerViewBinder recyclerBinder;
    private RecyclerView recyclerView;

    /**
     * Default to empty strings and are passed to toList on the first load; set them before the
     * list loads.
     */
    public String classId = "";
    public String teacherId = "";
    public String roomId = "";

    // 点击取消、确定和弹窗上面的按钮的监听
    public ConflictActionListener actionListener;

    /**
     * Keeps the layout's default title.
     */
    public ScheduleCourseConflictDialog(@NonNull BaseActivity context, ConflictCheckResponse conflictResponse) {
        super(context, R.style.DiscoverDialog);
        this.conflictResponse = conflictResponse;
    }

    /**
     * The custom title replaces the layout's title only when it is non-empty.
     */
    public ScheduleCourseConflictDialog(@NonNull BaseActivity context, String title, ConflictCheckResponse conflictResponse) {
        super(context, R.style.DiscoverDialog);
        this.conflictResponse = conflictResponse;
        this.title = title;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setActionListener(ConflictActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    private void initViews() {
        // 弹窗标题，有自定标题时才设置
        TextView titleView = (TextView) findView(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // Looked up into the field, which is separate from the local dialog_title view above.
        this.titleView = (TextView) findView(R.id.tv_title);

        findView(R.id.common_dialog_left_button).setOnClickListener(this::onCancelClick);

        // 确定按钮默认文案，有自定文案时再设置
        TextView confirmButton = (ColorFiltButton) findView(R.id.common_dialog_right_button);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        findView(R.id.common_dialog_right_button).setOnClickListener(this::onConfirmClick);

        // The image button is hidden unless AppState.canArrangeCourse().
        if (AppState.canArrangeCourse()) {
            findView(R.id.common_dialog_img_btn).setOnClickListener(this::onImageButtonClick);
        } else {
            findView(R.id.common_dialog_img_btn).setVisibility(View.GONE);
        }

        recyclerBinder = new RecyclerViewBinder<LSTimeConfictModel, ScheduleCourseConflictItem>(getContext(), recyclerView, null, 4, 1);
        // Page requests are answered synchronously from loadConflictItems.
        recyclerBinder.setRequester(new ListDataSource<LSTimeConfictModel>() {
            @Override
            public void loadPage(int i, int i1, DataCallback<LSTimeConfictModel> dataCallback) {
                dataCallback.onLoaded(loadConflictItems(i, i1), null);
            }
        }, new AdapterDataSource<LSTimeConfictModel, ScheduleCourseConflictItem>() {
            @Override
            public ScheduleCourseConflictItem onCreateItem(ViewGroup viewGroup, int i) {
                return new ScheduleCourseConflictItem(viewGroup, i);
            }

            @Override
            public void onBindItem(ScheduleCourseConflictItem scheduleCourseConflictItem, int i, LSTimeConfictModel tmodel) {
                // Each named conflict type adds its own label string in front of the
                // server-supplied description and uses the single-line title layout.
                if (tmodel.conflictType == eConflictType.mainTeacher) {
                    String msg = String.format("%1$s %2$s", ResourceUtils2.getString(R.string.message_teacher_confict_sub), tmodel.des);
                    scheduleCourseConflictItem.showConflictDesc(msg);
                } else if (tmodel.conflictType == eConflictType.assTeacher) {
                    String msg = String.format("%1$s %2$s", ResourceUtils2.getString(R.string.message_assistant_confict_sub), tmodel.des);
                    scheduleCourseConflictItem.showConflictDesc(msg);
                } else if (tmodel.conflictType == eConflictType.classRoom) {
                    String msg = String.format("%1$s %2$s", ResourceUtils2.getString(R.string.message_classroom_confict_sub), tmodel.des);
                    scheduleCourseConflictItem.showConflictDesc(msg);
                } else if (tmodel.conflictType == eConflictType.group) {
                    String msg = String.format("%1$s %2$s", ResourceUtils2.getString(R.string.message_group_confict_sub), tmodel.des);
                    scheduleCourseConflictItem.showConflictDesc(msg);
                } else {
                    String timeStr = DateUtils.hourMinuteFormat.format(tmodel.startTime);
                    String endTimeStr = DateUtils.hourMinuteFormat.format(tmodel.endTime);
                    String msg = String.format("%1$s %2$s  %3$s-%4$s", ResourceUtils2.getString(R.string.message_confict_time), tmodel.lectureDate, timeStr, endTimeStr);
                    scheduleCourseConflictItem.showTimeDesc(msg);
                }
            }
        }, -1);

        recyclerBinder.release();
    }

    private void onCancelClick(View v) {
        ClickTracker.onClick(v);
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        if (actionListener != null) {
            actionListener.onConfirm();
        }
    }

    private void onImageButtonClick(View v) {
        ClickTracker.onClick(v);
        if (actionListener != null) {
            actionListener.onImageButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because window features must be set
        // before content is added.
        requestNoTitle(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_schedule_course_conflict);
        // Applied after setContentView, so the inflated views exist when the font is set.
        FontUtils.applyFont(this);
        initViews();
    }

    /**
     * Every page request gets the full cached list; startIndex and count do not narrow it.
     */
    public List<LSTimeConfictModel> loadConflictItems(int startIndex, int count) {
        List<LSTimeConfictModel> rtn = new ArrayList<>();
        if (conflictList == null) {
            // toList runs only once, with the ids current at that moment.
            conflictList = conflictResponse.toList(classId, teacherId, roomId);
        }
        return conflictList;
    }

    public class ScheduleCourseConflictItem extends ViewHolderBase {

        /**
         * Field initializers run after the super constructor has inflated
         * layout_conflict_item_parent, so findView can already find these views.
         */
        public TextView titleView = (TextView) findView(R.id.title);
        public LinearLayout descContainer = (LinearLayout) findView(R.id.conflict_desc_container);
        public TextView descView = (TextView) findView(R.id.desc_tv);

        public ScheduleCourseConflictItem(ViewGroup viewGroup, int i) {
            super(R.layout.layout_conflict_item_parent, viewGroup, i);
        }

        /**
         * Holders are recycled, so each show method sets both visibilities and a row never shows
         * both layouts.
         */
        public void showTimeDesc(String title) {
            titleView.setVisibility(View.GONE);
            descContainer.setVisibility(View.VISIBLE);
            descView.setText(title);
        }

        public void showConflictDesc(String message) {
            descContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(message);
        }
    }

    // 点击取消、确定和弹窗上面的按钮的回调
    public interface ConflictActionListener {
        void onConfirm();

        void onImageButton();

        void onCancel();
    }
}
