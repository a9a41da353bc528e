package com.quanevan.tyty.inst.ui.homework;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import contract.ButtonContainer;
import resource.ResourceUtils2;
import utils.ToastUtils;

/**
 * The card practice form of CreateCardPracticeActivity_V. Outside edit mode it takes the title,
 * the minutes (card mode), the description and the note (not in simple homework) and the task
 * type; in edit mode the task type stays and the textbook, first and last lesson, the lessons each
 * time and the period are picked. The bottom button confirms once the presenter finds the input
 * valid.
 */
public class CreateCardPracticeView implements ButtonContainer {
    public ColorFiltButton bottomButton;
    private final BaseActivity activity;
    private final CreateCardPracticePresenter presenter;
    private final boolean isSimpleHomework;
    private View root;
    private TextView typeText;
    private TextView validDaysText;
    private TextView bookText;
    private TextView startText;
    private TextView endText;
    private TextView countText;
    private TextView periodText;

    public CreateCardPracticeView(BaseActivity activity, CreateCardPracticePresenter presenter) {
        this(activity, presenter, false);
    }

    public CreateCardPracticeView(BaseActivity activity, CreateCardPracticePresenter presenter, boolean isSimpleHomework) {
        this.activity = activity;
        this.presenter = presenter;
        this.isSimpleHomework = isSimpleHomework;
    }

    public void setContainer(FrameLayout container) {
        root = LayoutInflater.from(activity).inflate(R.layout.view_card_practice, container, false);
        container.addView(root);
        presenter.attachView(this);

        typeText = root.findViewById(R.id.card_practice_type);
        validDaysText = root.findViewById(R.id.card_practice_valid_days);
        TaskTypeFormatter formatter = new TaskTypeFormatter();
        formatter.setEditMode(presenter.isEdit);
        root.findViewById(R.id.card_practice_type_row).setOnClickListener(v -> formatter.show(activity, presenter::selectTaskType));
        typeText.setText(presenter.getTaskType() != null ? presenter.getTaskTypeLabel() : presenter.getTaskTypeName());

        if (!presenter.isEdit) {
            bindEdit(R.id.card_practice_title, presenter.title, text -> presenter.setTitle(text));
            if (presenter.isCardMode) {
                bindEdit(R.id.card_practice_duration, presenter.duration > 0 ? presenter.getDurationText() : "", presenter::setDuration);
            }
            bindEdit(R.id.card_practice_desc, presenter.desc, text -> presenter.desc = text);
            if (!isSimpleHomework) {
                bindEdit(R.id.card_practice_remark, presenter.remark, text -> presenter.remark = text);
            }
            presenter.loadValidDays();
        } else {
            bookText = showRow(R.id.card_practice_book_row, R.id.card_practice_book, v -> presenter.loadTaskSetting(null));
            startText = showRow(R.id.card_practice_start_row, R.id.card_practice_start, v -> presenter.onChooseStartLesson());
            endText = showRow(R.id.card_practice_end_row, R.id.card_practice_end, v -> presenter.onChooseEndLesson());
            countText = showRow(R.id.card_practice_count_row, R.id.card_practice_count, v -> presenter.requestTaskCount());
            periodText = showRow(R.id.card_practice_period_row, R.id.card_practice_period, v -> presenter.requestPeriod());
            countText.setText(String.valueOf(presenter.getTaskCount()));
            periodText.setText(String.valueOf(presenter.getPeriod()));
            showTaskSetting(presenter.getTaskSetting());
        }

        if (bottomButton != null) {
            bottomButton.setOnClickListener(v -> presenter.onConfirm());
        }
        refreshState();
    }

    public void onBack() {
        activity.finish();
    }

    private interface TextListener {
        void onText(String text);
    }

    private void bindEdit(int id, String value, TextListener listener) {
        EditText edit = root.findViewById(id);
        edit.setVisibility(View.VISIBLE);
        edit.setText(value);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onText(s.toString().trim());
                refreshState();
            }
        });
    }

    private TextView showRow(int rowId, int valueId, View.OnClickListener listener) {
        View row = root.findViewById(rowId);
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(listener);
        return root.findViewById(valueId);
    }

    private static String orChoose(String text) {
        return TextUtils.isEmpty(text) ? ResourceUtils2.getString(R.string.description_card_choose) : text;
    }

    @Override
    public void refreshState() {
        if (bottomButton != null) {
            bottomButton.setEnabled(presenter.isInputValid());
        }
    }

    @Override
    public void showTaskType(String taskTypeName) {
        typeText.setText(taskTypeName);
        refreshState();
    }

    @Override
    public void showValidDays(int validDays) {
        validDaysText.setText(String.format(ResourceUtils2.getString(R.string.description_card_valid_days), validDays));
        validDaysText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStartLesson(STaskSetting setting) {
        presenter.getLessonSelector().setTaskSetting(setting);
        startText.setText(orChoose(setting.taskTitle));
        refreshState();
    }

    @Override
    public void showEndLesson(STaskSetting setting) {
        presenter.getLessonSelector().setTaskSetting(setting);
        endText.setText(orChoose(setting.endLessonTitle));
        refreshState();
    }

    @Override
    public void showTaskSetting(STaskSetting setting) {
        presenter.getLessonSelector().setTaskSetting(setting);
        bookText.setText(orChoose(setting == null ? null : setting.mediaTitle));
        startText.setText(orChoose(setting == null ? null : setting.taskTitle));
        endText.setText(orChoose(setting == null ? null : setting.endLessonTitle));
        refreshState();
    }

    @Override
    public void showTaskCount(String count) {
        countText.setText(count);
    }

    @Override
    public void showPeriod(String period) {
        periodText.setText(period);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    public void showLongToast(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    public void showLoading() {
        activity.showProgress();
    }

    @Override
    public void hideLoading() {
        activity.dismissLoading();
    }
}
