package com.quanevan.tyty.inst.ui.memorizeWords;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.GateType;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.user.model.ReciteWordStudyPlanResultResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.views.CreateRecitingWordsPlan;

import java.util.ArrayList;
import java.util.List;

import itemlist.BaseBoardFragment;
import resource.ResourceUtils2;
import tracker.ClickTracker;
import util.LoginChecker;
import wheel.OnPlanSelectListener;

/**
 * The edit tab of a recite plan: the plan's word book with the words learned so far, and the
 * words-per-day wheel set on the plan's daily count. Picking a new count makes the plan again for
 * the book with that count, as the create screen does, and opens it.
 */
public class PlanOverviewPage extends BaseBoardFragment {

    private final String studyPlanId;
    private final String wordsCount;
    private final WordBook wordBook;
    private final String learnedWordNum;
    private final String wordNum;
    private List<Integer> groupSizes;

    public PlanOverviewPage(BaseActivity activity, String studyPlanId, String wordsCount, WordBook wordBook,
                            String learnedWordNum, String wordNum) {
        super(activity, R.layout.layout_create_paln_to_words);
        this.studyPlanId = studyPlanId;
        this.wordsCount = wordsCount;
        this.wordBook = wordBook;
        this.learnedWordNum = learnedWordNum;
        this.wordNum = wordNum;
    }

    @Override
    protected void initViews() {
        TextView title = (TextView) findView(R.id.tv_books_title);
        TextView count = (TextView) findView(R.id.tv_books_word_count);
        RoundImageView cover = (RoundImageView) findView(R.id.riv_books);
        ImageView wordTagImage = (ImageView) findView(R.id.img_books_word_tag);
        TextView wordTagText = (TextView) findView(R.id.text_books_word_tag);
        findViewTyped(R.id.close_funpark).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            getActivity2().onBackPressed();
        });

        int total = parse(wordsCount);
        title.setText(wordBook.title);
        count.setText(String.format(ResourceUtils2.getString(R.string.description_word_count), total));
        int placeholder = TextUtils.isEmpty(wordBook.snapshotUrl) ? R.drawable.ls_wordbook_book_cover : R.drawable.ls_book_default;
        AppContext.imageLoader.displayImage(wordBook.snapshotUrl, cover, placeholder);
        boolean game = wordBook.gateType != GateType.normal;
        ResourceUtils2.setImage(wordTagImage, game ? R.drawable.ic_learn_word_type_game : R.drawable.ic_learn_word_type_spell);
        wordTagText.setText(ResourceUtils2.getString(game ? R.string.description_stenography : R.string.description_spell));

        // The days left are counted over the words not learned yet.
        int left = Math.max(total - (int) parseDouble(learnedWordNum), 0);
        groupSizes = buildGroupSizes(total);
        CreateRecitingWordsPlan planWheel = (CreateRecitingWordsPlan) findView(R.id.wheel);
        planWheel.setState(false);
        planWheel.setEditData(groupSizes, buildDayCounts(groupSizes, left), parse(wordNum));
        planWheel.setListener(new OnPlanSelectListener() {
            @Override
            public void onPlanSelect(int pos, int countPerDay) {
                if (!LoginChecker.isLoggedIn()) {
                    return;
                }
                savePlan(groupSizes.get(pos));
            }
        });
    }

    private void savePlan(int groupSize) {
        ServiceApi.StudyWordApi.createPlan(wordBook.id, groupSize, new ResponseCallback<ReciteWordStudyPlanResultResponse>() {
            @Override
            public void onResponse(ReciteWordStudyPlanResultResponse response, Exception e) {
                if (!ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu), false, true)) {
                    return;
                }
                String planId = response.reciteWordStudyPlan != null ? response.reciteWordStudyPlan.studyPlanId : studyPlanId;
                ServiceApi.StudyWordApi.getPlan(planId, new ResponseCallback<ReciteWordStudyPlanResultResponse>() {
                    @Override
                    public void onResponse(ReciteWordStudyPlanResultResponse response, Exception e) {
                        if (!ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu), false, false)) {
                            return;
                        }
                        AppContext.flags.eventBus.post(169, null);
                        AppContext.flags.studyPlan = response.reciteWordStudyPlan;
                        AppContext.flags.eventBus.post(172, null);
                        LearnToWordsActivity.launch(getActivity2(), response.reciteWordStudyPlan);
                    }
                });
            }
        });
    }

    /** Words per day: steps of 5 up to the book's size (at most 200 steps, 1000 words). */
    private static List<Integer> buildGroupSizes(int count) {
        int num = Math.min((int) Math.ceil((double) count / 5), 200);
        List<Integer> sizes = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            sizes.add(i == num - 1 ? Math.min(count, 1000) : (i + 1) * 5);
        }
        return sizes;
    }

    private static List<Integer> buildDayCounts(List<Integer> sizes, int words) {
        List<Integer> days = new ArrayList<>();
        for (int size : sizes) {
            days.add((words + size - 1) / size);
        }
        return days;
    }

    private static int parse(String text) {
        return (int) parseDouble(text);
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
