/*
 * Hosts tabs of exam-paper categories, one ExamPaperSubview per category, and serves as both the
 * select listener and the selection host for those subviews. onCreate reads launch extras and an
 * optional listener creator. The creator's result decides whether taps feed a homework selector or
 * a group-share selector, or open the paper on an exercise page, and whether selection is single
 * or multiple choice. Categories are fetched once. Student sessions get no tab for the all-papers
 * category, and a placeholder tab appears when that category is the only one or when none come
 * back. Picks are tracked in a map keyed by mediaId, and finishSelection returns the homework
 * parameter as the activity result.
 */
package com.quanevan.tyty.inst.ui.books;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.tyty.inst.ui.select.media.SelectExamPaperShareToGroup;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import selection.ShareSelectListener;

import upload.FinishCallback;
import java.util.HashMap;
import java.util.Map;

import n1.ClickTracker;

import buttons.ButtonGroup;

import xp.ResourceUtils2;

import zc.BookUtils;

public class ExamPapersSelectActivity extends SubviewSplitActivity implements ShareSelectListener,BookUtils {
    private ScrollContainer scrollView;
    /**
     * Set once the all-papers category is skipped; each tab reads it when it is created.
     */
    private boolean allCategoryShown;
    /**
     * From the kShowDonetn extra; passed to each subview as the initial visibility of its confirm
     * button.
     */
    private boolean showDone;
    /**
     * From the kcanMultiSelect extra; separate from the homework parameter's multipleChoce, which
     * sets the subviews' select type instead.
     */
    private boolean multiSelect;
    /**
     * Keyed by mediaId, so picking a paper again toggles it off; subviews read this map to draw
     * check marks and to decide whether confirm is clickable.
     */
    private HashMap<String, SShare> selectedShares = new HashMap<>();
    iActivityListenerCreator listenerCreator;

    /**
     * A second tap on the same mediaId removes it; for example, picks A, B, A leave only B.
     */
    private void toggleSelection(SShare item) {
        if (selectedShares.containsKey(item.mediaId)) {
            selectedShares.remove(item.mediaId);
        } else {
            selectedShares.put(item.mediaId, item);
        }
    }

    /**
     * When passed true, adds a blank tab button whose content is an empty-paper view with a
     * student or teacher title; false does nothing.
     */
    private void showEmptyView(boolean isOnly) {
        if (isOnly) {
            boolean isStu = AppContext.AppSession.isStudent();
            String title = ResourceUtils2.getString(isStu ? R.string.description_exampaper_library_stu : R.string.description_exampaper_library);
            EmptyContentView splitView = new EmptyContentView(getActivity2(), title, ResourceUtils2.getString(R.string.nodata_message_header_no_paper_yet));
            ButtonGroup picked = scrollView.createBlankButton(getActivity2());
            // Zero alpha and a disabled button keep the placeholder tab unseen and untappable
            // while its content view is still registered.
            picked.button.setAlpha(0);
            picked.button.setEnabled(false);
            setTextButtonWithListener(picked, " ", splitView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                }
            });
        }

    }

    /**
     * Returns RESULT_OK with the homework selector's parameter attached when one is present,
     * otherwise an empty intent, then closes the activity.
     */
    @Override
    public void finishSelection() {
        Intent intent = new Intent();
        if (homeworkSelector != null) {
            IntentHelper.putParameter(intent, homeworkSelector.getParameter());
        }
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.inflateLeftButtonListAdaptive();
        scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);
        // Optional; when present the activity is in selection mode and subviews start as single
        // choice.
        listenerCreator = (iActivityListenerCreator) this.getIntent().getSerializableExtra("kActivityLisstenerCreator");
        showDone = getIntent().getBooleanExtra("kShowDonetn", false);
        multiSelect = getIntent().getBooleanExtra("kcanMultiSelect", false);
        ExamPaperSubview.eSelectType selectType = ExamPaperSubview.eSelectType.normal;
        if(listenerCreator!=null) {
            selectType = ExamPaperSubview.eSelectType.singleChoice;
            // The created listener is kept only if it is one of the two selector types checked
            // below; any other type leaves both fields null, so taps fall through to opening the
            // paper.
            ShareSelectListener creator= (ShareSelectListener) listenerCreator.create(getResultHelper());
            if(creator instanceof SelectExamPaperShareToGroup){
                groupSelector=(SelectExamPaperShareToGroup)creator;
            }

            if(creator instanceof SelectBookCreateHomework){
                homeworkSelector=(SelectBookCreateHomework)creator;
                // The homework parameter's multipleChoce flag switches the subviews to multiple
                // choice.
                if(homeworkSelector.getParameter().multipleChoce)
                    selectType=ExamPaperSubview.eSelectType.multipleChoice;
            }
        }

        loadCategories(selectType);
    }

    SelectBookCreateHomework homeworkSelector;
    SelectExamPaperShareToGroup groupSelector;


    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public Map<String, SShare> getSelectedShares() {
        return selectedShares;
    }

    @Override
    public eShowSelectType getShowSelectType() {
        return null;
    }

    /**
     * Routes a tap. Homework selection toggles the paper locally, then defers to the homework
     * selector and closes after the pick in single-choice mode. Group selection just forwards the
     * tap. Otherwise the paper opens on an exercise page. Returns false on every path.
     */
    @Override
    public boolean onShareChosen(SShare share, FinishCallback callback) {
        if (homeworkSelector != null) {
            toggleSelection(share);
            homeworkSelector.onShareChosen(share, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    // The subview's callback receives the multiple-choice flag rather than the
                    // selector's success value.
                    callback.onFinish(homeworkSelector.getParameter().multipleChoce);
                    if(!homeworkSelector.getParameter().multipleChoce)
                        finishSelection();
                }
            });
            return false;
        }
        if (groupSelector != null) {
            groupSelector.onShareChosen(share, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    callback.onFinish(success);
                }
            });
            return false;
        }

        // Inst sessions get the complete-exam form of the share's exam URL; all other sessions get
        // the default form.
        ExerciseActivity.start(getActivity2().getResultHelper(), AppContext.AppSession.isInst() ? new ExerciseActivity.Parameter(ExamUrlUtils.buildCompleteExamUrl(share.examUrl, true), eContentType.ExaminationPaper) :
                new ExerciseActivity.Parameter(ExamUrlUtils.buildDefaultExamUrl(share.examUrl), eContentType.ExaminationPaper), new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
            }
        });

        return false;
    }

    @Override
    public boolean onShareSelected(SShare share, FinishCallback callback) {
        return false;
    }

    /**
     * Fetches exam_inst categories, passing zero for both numeric arguments, then builds one tab
     * and subview per category and selects the first tab.
     */
    private void loadCategories(ExamPaperSubview.eSelectType selectType) {
        ServiceApi.shareService.fetchTypedCategories(eCategoryType.exam_inst, 0, 0, new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse response, Exception e) {
                if (ResponseChecker2.isSuccess(response, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                    if (response.categories == null || response.categories.size() == 0) {
                        showEmptyView(true);
                        return;
                    }
                    for (int i = 0; i < response.categories.size(); i++) {
                        LSCategory category = response.categories.get(i);

                        // Students never get a tab for the all-papers category; it sets the shift
                        // flag, and when it is the only category, a placeholder tab takes its
                        // place.
                        if (category.categoryType == eCategoryType.exam_inst_all && !isTeacherMode()) {
                            allCategoryShown = true;
                            showEmptyView(response.categories.size() == 1);
                            continue;
                        }
                        ExamPaperSubview pagerView = new ExamPaperSubview(getActivity2(), category, selectType, ExamPapersSelectActivity.this, ExamPapersSelectActivity.this,showDone);
                        // Selection launches hide the help button in every subview.
                        if (listenerCreator != null)
                            pagerView.setHelpEnabled(false);
                        final int index = i;
                        // Captured per tab, so only tabs created after the skipped category use a
                        // shifted index; for example, categories [all, A, B] give A the loop index
                        // 1 and the tab index 0.
                        final boolean shifted = allCategoryShown;
                        setTextButtonWithListener(scrollView.createBlankButton(getActivity2()), category.title, pagerView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.onClick(v);
                                // tabs after the skipped all-category shift down by one
                                if (shifted) {
                                    selectTab(index - 1);
                                } else {
                                    selectTab(index);
                                }
                                // Each tab tap also refreshes that subview so it redraws against
                                // the shared selection map.
                                pagerView.reload();
                            }
                        });
                    }

                    // Runs after all tabs are built; when the only category was skipped, tab 0 is
                    // the placeholder.
                    selectTab(0);
                }
            }
        });
    }

    /**
     * Any session that is not a student counts as teacher mode.
     */
    private boolean isTeacherMode() {
        return !AppContext.AppSession.isStudent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
