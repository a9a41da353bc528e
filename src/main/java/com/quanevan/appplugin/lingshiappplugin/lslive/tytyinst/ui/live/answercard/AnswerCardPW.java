/*
 * Popup through which a teacher builds an answer-card question: three radio buttons pick single
 * choice, multiple choice or judgement, and an options list grows or shrinks within fixed bounds.
 * Confirm packs the chosen type, the options and the marked answers into one question object and
 * hands it to the registered listener. initView wires every button to the shared click listener
 * class with its own action code, and it must run before any click handler, since those use the
 * views it finds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.Option;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.eQuestionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import java.util.ArrayList;
import java.util.List;

/**
 * create a answer card dialog
 */

public class AnswerCardPW extends DraggablePopupWindow {
    private List<RadioButton> mRGTypeViews;
    private AnswerOptionsView mAnswerOptionsView;
    private onClickOkListener mOnClickOkListener;
    private ColorFiltButton mAddOptionBtn;
    private ColorFiltButton mDelOptionBtn;

    /**
     * One instance lives as long as the popup and is refilled on each confirm, so every listener
     * call receives the same object.
     */
    private final SQuestionArgu mCreateQuestion = new SQuestionArgu();
    public AnswerCardPW(BaseActivity activity, String roomId,eClassColorType colorType) {
        super(activity);
        // The room id is written once here and survives every later confirm, which rewrites only
        // type, answer and items.
        mCreateQuestion.roomId =roomId;
    }

    void onTypeSelectClick(View v) {
        // Enum constants are singletons, so comparing the tag with == catches a click on the type
        // already chosen and skips rebuilding the options.
        if (mCreateQuestion.questionType == v.getTag()) {
            return;
        }
        mCreateQuestion.questionType = (eQuestionType) v.getTag();
        mAnswerOptionsView.setQuestionType(mCreateQuestion.questionType,View.INVISIBLE);
        // Checked state is set by hand: only the button that was clicked ends up checked.
        for (RadioButton radioButton : mRGTypeViews) {
            radioButton.setChecked(v.equals(radioButton));
        }

        // For judgement the add and delete buttons are hidden; the other types show them again and
        // re-evaluate whether each may be pressed.
        if (mCreateQuestion.questionType == eQuestionType.judgement) {
            mAddOptionBtn.setVisibility(View.INVISIBLE);
            mDelOptionBtn.setVisibility(View.INVISIBLE);
        } else {
            mAddOptionBtn.setVisibility(View.VISIBLE);
            mDelOptionBtn.setVisibility(View.VISIBLE);
            refreshAddAndMinusViewState();
        }
    }


    void onAddOptionClick(View v) {
        mAnswerOptionsView.addOption();
        refreshAddAndMinusViewState();
    }

    void onDelOptionClick(View v) {
        mAnswerOptionsView.delOption();
        refreshAddAndMinusViewState();
    }

    void onCancelClick(View v) {
        dismiss();
    }

    void onConfirmClick(View v) {
        if (null != mOnClickOkListener) {
            // Without a listener the click does nothing; with one, at least one answer must be
            // marked, otherwise a toast is shown and nothing is sent.
            if (mAnswerOptionsView.getSelectedOptions().size() == 0) {
                ToastUtils.toastShort(v.getContext(), AppResources.string.message_tst_select_ans);
                return;
            }
            // The type is read back from the options view rather than taken from the last radio
            // click.
            mCreateQuestion.questionType = mAnswerOptionsView.getCurOptionType();
            // New lists are built each time instead of clearing the old ones, so lists a listener
            // kept from an earlier confirm are not emptied.
            mCreateQuestion.answer = new ArrayList<>();
            mCreateQuestion.answer.addAll(AnswerCardUtils.getOriginOptions(mAnswerOptionsView.getSelectedOptions()));
            mCreateQuestion.items = new ArrayList<>();
            for(String option : mAnswerOptionsView.getOptions()) {
                Option opView = new Option();
                opView.option = option;
                mCreateQuestion.items.add(opView);
            }

            mOnClickOkListener.onClick(mCreateQuestion);
        }
    }

    private void refreshAddAndMinusViewState() {
        int size = mAnswerOptionsView.getOptions().size();
        // Keeps the option count between 2 and 7: with 7 options add is disabled, with 2 delete is
        // disabled, and with 3 to 6 both work.
        mAddOptionBtn.setEnabled(size < 7);
        mDelOptionBtn.setEnabled(size > 2);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.dialog_answer_card;
    }

    @Override
    public void initView(View contentView) {
        // Radio Group
        if (mRGTypeViews == null) {
            mRGTypeViews = new ArrayList<>();
        }
        RadioButton singleBtn = (RadioButton) contentView.findViewById(AppResources.id.select_radio_btn);
        mRGTypeViews.add(singleBtn);
        eQuestionType sigleChoice = eQuestionType.singleChoice;
        singleBtn.setTag(sigleChoice);

        RadioButton multiBtn = (RadioButton) contentView.findViewById(AppResources.id.select_multi_btn);
        mRGTypeViews.add(multiBtn);
        multiBtn.setTag(eQuestionType.multipleChoice);

        RadioButton judgeBtn = (RadioButton) contentView.findViewById(AppResources.id.select_judge_btn);
        mRGTypeViews.add(judgeBtn);
        judgeBtn.setTag(eQuestionType.judgement);

        // One listener instance serves all three type buttons with action code 0; each other
        // button gets its own instance and code.
        AnswerCardPWClickListener clickListener = new AnswerCardPWClickListener(this, 0);
        singleBtn.setOnClickListener(clickListener);
        multiBtn.setOnClickListener(clickListener);
        judgeBtn.setOnClickListener(clickListener);

        RecyclerView rv = (RecyclerView) contentView.findViewById(AppResources.id.dialog_answer_car_ry);
        mAnswerOptionsView = new AnswerOptionsView(contentView.getContext(), rv);
        mAnswerOptionsView.setItemMargin(12);

        // The options view is put into single-choice mode before the add and delete buttons are
        // looked up, so the first refresh counts that mode's options.
        mAnswerOptionsView.setQuestionType(sigleChoice,View.INVISIBLE);
        mAddOptionBtn = (ColorFiltButton) contentView.findViewById(AppResources.id.add_btn);
        mDelOptionBtn = (ColorFiltButton) contentView.findViewById(AppResources.id.del_btn);
        refreshAddAndMinusViewState();
        // Add button
        mAddOptionBtn.setOnClickListener(new AnswerCardPWClickListener(this, 1));
        // Minus button
        mDelOptionBtn.setOnClickListener(new AnswerCardPWClickListener(this, 2));
        // Cancel button
        ColorFiltButton buttonCancel = (ColorFiltButton) contentView.findViewById(AppResources.id.cancel);
        buttonCancel.setOnClickListener(new AnswerCardPWClickListener(this, 3));
        // OK button
        ColorFiltButton buttonConfirm = (ColorFiltButton) contentView.findViewById(AppResources.id.confirm);
        buttonConfirm.setOnClickListener(new AnswerCardPWClickListener(this, 4));
    }


    public void setOnClickOkListener(onClickOkListener onClickOkListener) {
        this.mOnClickOkListener = onClickOkListener;
    }

    /**
     * 点击确认按钮回调接口
     */
    public interface onClickOkListener {
        /**
         * Receives the popup's shared question object, already filled with room id, type, answer
         * and items.
         */
        void onClick(SQuestionArgu questionArgu);
    }

}
