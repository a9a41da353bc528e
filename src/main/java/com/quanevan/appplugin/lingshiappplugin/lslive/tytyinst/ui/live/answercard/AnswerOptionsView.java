/*
 * Drives a RecyclerView of answer options used to set up a question. Single and multiple choice
 * use letters counted from 'A', while judgement uses the fixed right/wrong pair. The class is both
 * page requester and item binder for its RecyclerViewBinder: onRequesterData answers every request
 * by rebuilding the divider and handing over the whole option list. Each mutator calls reset on
 * the binder after changing the list. Taps on an option's check box update mSelectOptions
 * according to the current question type, and reload then redraws the checks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import ParamUtils.TextJoiner;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.eQuestionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.LSDividerItemDecoration;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerViewBinder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iRecyclerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnswerOptionsView implements iPageDataRequester<String>, iRecyclerItem<String, AnswerCardViewholder> {
    private LSDividerItemDecoration mDividerItemDecoration;
    private int mItemMargin;
    private RecyclerViewBinder<String, AnswerCardViewholder> mAttachesBinder;
    /**
     * Judgement options are these two strings, not letters.
     */
    private String[] mJudgeArr = new String[]{"right", "wrong"};
    private RecyclerView mRecyclerView;
    private char mStartChar = 'A';
    /**
     * Counts letter options. addOption uses it to pick the next letter, so it must stay equal to
     * the number of letters in mOptions.
     */
    private int mOptionsNum = 4;
    private List<String> mOptions = new ArrayList<>();
    private List<String> mSelectOptions = new ArrayList<>();
    private eQuestionType mCurOptionType = eQuestionType.singleChoice;
    private boolean mBigStyle;//是大的

    public AnswerOptionsView(Context context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;

        mAttachesBinder = new RecyclerViewBinder<>(context, mRecyclerView, null, 1, 1);
        // Registers this object as both the data source and the view binder.
        mAttachesBinder.bind(this, this, -1);
    }

    private void resetItemMragin() {
        if (mDividerItemDecoration != null) {
            // The previous decoration is removed first; otherwise each rebuild would stack another
            // margin on top.
            mRecyclerView.removeItemDecoration(mDividerItemDecoration);
        }
        mDividerItemDecoration = new LSDividerItemDecoration(0, mItemMargin, 0);
        // The decoration is configured with the current option count, so it must be rebuilt
        // whenever the list changes size.
        mDividerItemDecoration.withConfig(mOptions.size(), true, true, false);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
    }

    /**
     * Replaces the options with consecutive letters and clears any selection. For example, 4 gives
     * A, B, C, D.
     */
    private void setOptionNum(int optionsNum) {
        mOptionsNum = optionsNum;
        mOptions.clear();
        mSelectOptions.clear();
        for (int i = 0; i < mOptionsNum; i++) {
            mOptions.add(String.valueOf((char) (mStartChar + i)));
        }
        mAttachesBinder.reset();
    }

    private void setYNOptions() {
        mOptions.clear();
        mSelectOptions.clear();
        mOptions.addAll(Arrays.asList(mJudgeArr));
        mAttachesBinder.reset();
    }

    public void addOption() {
        // Allows at most seven letters. With four options it appends 'E' (A plus 4) and the count
        // becomes 5; at G nothing happens.
        if (mOptionsNum < 7) {
            mOptions.add(String.valueOf((char) (mStartChar + mOptionsNum)));
            mOptionsNum++;
            mAttachesBinder.reset();
        }
    }

    public void delOption() {
        // Keeps at least two options. The last option is also removed from the selection, so no
        // option that no longer exists stays selected.
        if (mOptions.size() > 2) {
            String lastOption = (String) TextJoiner.getFromEnd(1, mOptions);
            mOptions.remove(lastOption);
            mSelectOptions.remove(lastOption);
            mOptionsNum--;
            mAttachesBinder.reset();
        }
    }

    public eQuestionType getCurOptionType() {
        return mCurOptionType;
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and must not modify it.
     */
    public List<String> getOptions() {
        return mOptions;
    }

    public String getQuestionTypeText() {
        // Single choice is the default label; only judgement and multiple choice override it.
        int question_type = AppResources.string.button_radio;
        switch (mCurOptionType) {
            case judgement:
                question_type = AppResources.string.button_judge;
                break;
            case multipleChoice:
                question_type = AppResources.string.button_multi;
                break;
        }
        return SkinResourcesUtils.getString(question_type);
    }

    public List<String> getSelectedOptions() {
        return mSelectOptions;
    }

    @Override
    public void onRequesterData(int pageIndex, int pageSize, iArrayDataReceiver<String> onArrayDataReceiver) {
        resetItemMragin();
        // Ignores the page index and size and always delivers the complete option list in one
        // response.
        onArrayDataReceiver.receiveArray(mOptions, null);
    }

    public void setBigStyle() {
        mBigStyle = true;
    }

    public void setItemMargin(int itemMargin) {
        mItemMargin = itemMargin;
    }

    /**
     * Choice types rebuild the letters with the given count and clear the selection, while
     * judgement ignores optionsNum and switches to right/wrong.
     */
    public void setQuestionType(eQuestionType eOptionType, int optionsNum) {
        mCurOptionType = eOptionType;
        switch (eOptionType) {
            case singleChoice:
            case multipleChoice:
                setOptionNum(optionsNum);
                break;
            case judgement:
                setYNOptions();
                break;
        }
    }

    @Override
    public AnswerCardViewholder createView(ViewGroup parent, int viewType) {
        return new AnswerCardViewholder(parent, viewType, mBigStyle);
    }

    @Override
    public void updateView(AnswerCardViewholder holder, int position, String data) {
        holder.checkBox.setText(AnswerCardUtils.getOptions(data));
        // The check state is taken from the selection list on every bind, so a reload is enough to
        // redraw all boxes.
        holder.checkBox.setChecked(mSelectOptions.contains(String.valueOf(data)));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mCurOptionType) {
                    // Single choice and judgement keep at most one selection: tapping the selected
                    // option clears it, and tapping another replaces it.
                    case singleChoice:
                    case judgement:
                        if (mSelectOptions.contains(data)) {
                            mSelectOptions.remove(data);
                        } else {
                            mSelectOptions.clear();
                            mSelectOptions.add(data);
                        }
                        break;
                    case multipleChoice:
                        // Multiple choice toggles only the tapped option and leaves the others
                        // untouched.
                        if (mSelectOptions.contains(data)) {
                            mSelectOptions.remove(data);
                        } else {
                            mSelectOptions.add(data);
                        }
                        break;
                }
                // Rebinds the rows so every check box reflects the new selection.
                mAttachesBinder.reload();
            }
        });
    }
}
