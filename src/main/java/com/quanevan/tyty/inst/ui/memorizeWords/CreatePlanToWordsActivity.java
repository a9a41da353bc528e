/*
 * Creates a word-recitation plan for one word book. start packs the word count as a string and the
 * book into the intent. onCreate shows the book card and a badge for its gate type, then fills the
 * wheel with words-per-day options and their day counts. When a logged-in user picks an option,
 * the plan is created, fetched by its id, stored in AppContext.flags.studyPlan, announced with
 * events 169 and 172, and LearnToWordsActivity opens.
 */
package com.quanevan.tyty.inst.ui.memorizeWords;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.GateType;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.user.model.ReciteWordStudyPlanResultResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.memorizeWords.views.CreateRecitingWordsPlan;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import tracker.ClickTracker;

import resource.ResourceUtils2;

import util.FontUtils;
import util.LoginChecker;

import wheel.OnPlanSelectListener;

public class CreatePlanToWordsActivity extends HeaderTopMenuActivity {

    private CreateRecitingWordsPlan planWheel;
    private String countText;
    private WordBook wordBook;
    private List<Integer> groupSizes;
    private AutoRelativeLayout booksLayout;
    private TextView booksTitle;
    private TextView booksWordCount;
    private ColorFiltImageView closeButton;
    private List<Integer> dayCounts;

    private RoundImageView booksCover;
    private ImageView wordTagImage;
    private ImageView wordTagDescBg;
    private TextView wordTagText;
    private TextView wordTagDesc;


    /*
     *计算每天的字数数量
     */
    private List<Integer> buildGroupSizes(int count) {
        // Offers multiples of 5, capped at 200 entries, with the last entry replaced by the whole
        // count up to 1000. For count 23: ceil(23/5)=5 gives 5, 10, 15, 20, 23. For 2000: 5
        // through 995, then 1000. A count of 0 yields an empty list.
        int num = (int) Math.ceil((double) count / 5);
        if (num > 200) {
            num = 200;
        }
        groupSizes = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            if (i == num - 1) {
                int temp = Math.min(count, 1000);
                groupSizes.add(temp);
            } else {
                groupSizes.add((i + 1) * 5);
            }
        }
        return groupSizes;
    }

    /**
     * Reads the groupSizes field, so buildGroupSizes must run first. count / size is integer
     * division, so the else branch adds 1 to round up. For count 23: size 5 gives 4+1=5 days, and
     * size 23 gives exactly 1 day.
     */
    private List<Integer> buildDayCounts(int count) {
        dayCounts = new ArrayList<>();
        for (int i = 0; i < groupSizes.size(); i++) {
            if (count % groupSizes.get(i) == 0) {
                dayCounts.add((int) Math.ceil(count / groupSizes.get(i)));
            } else {
                dayCounts.add((int) Math.ceil(count / groupSizes.get(i) + 1));
            }
        }
        return dayCounts;
    }

    /**
     * The count travels as a String and is parsed with Integer.parseInt in onCreate, so a
     * non-numeric value throws there.
     */
    public static void start(BaseActivity activity, String count, WordBook wordBook) {
        Intent intent = new Intent(activity, CreatePlanToWordsActivity.class);
        intent.putExtra("COUNT", count);
        intent.putExtra("BOOK", wordBook);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_create_paln_to_words);

        findMenuTextView(ResourceUtils2.getString(R.string.description_create_planning));
        // Finishes this screen on result id 169, the same id posted once a new plan has been
        // fetched.
        getActivity2().putListener(169, new ResultCallback() {
            @Override
            public void onResult(int resultId, Object object) {
                getActivity2().finish();
            }
        });
        countText = getIntent().getStringExtra("COUNT");
        wordBook = (WordBook) getIntent().getSerializableExtra("BOOK");

        booksLayout = (AutoRelativeLayout) findViewTyped(R.id.rl_books);
        booksTitle = (TextView) findViewTyped(R.id.tv_books_title);
        booksWordCount = (TextView) findViewTyped(R.id.tv_books_word_count);
        closeButton = (ColorFiltImageView) findViewTyped(R.id.close_funpark);
        booksCover = (RoundImageView) findViewTyped(R.id.riv_books);
        wordTagImage = (ImageView) findViewTyped(R.id.img_books_word_tag);
        wordTagDescBg = (ImageView) findViewTyped(R.id.img_books_word_tag_desc_bg);
        wordTagText = (TextView) findViewTyped(R.id.text_books_word_tag);
        wordTagDesc = (TextView) findViewTyped(R.id.img_books_word_tag_desc);

        // Picks the fallback drawable: the word-book cover when snapshotUrl is empty, otherwise
        // ls_book_default.
        int defaultBackgroundResId = TextUtils.isEmpty(wordBook.snapshotUrl) ? R.drawable.ls_wordbook_book_cover : R.drawable.ls_book_default;
        AppContext.imageLoader.displayImage(wordBook.snapshotUrl, booksCover, defaultBackgroundResId);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                getActivity2().onBackPressed();
            }
        });
        // Rounds the book card with a white background and a corner radius of 20 scaled for the
        // screen.
        FontUtils.setRoundBackground(booksLayout, ResourceUtils2.getColor(R.color.ls_color_white), AppContext.flags.screenAdapter.getSizeScaler().scale(20));
        booksTitle.setText(wordBook.title);
        booksWordCount.setText(String.format(ResourceUtils2.getString(R.string.description_word_count), wordBook.wordsCount));
        planWheel = (CreateRecitingWordsPlan) findViewTyped(R.id.wheel);
        planWheel.setState(true);
        // Java evaluates arguments left to right, so groupSizes is filled before buildDayCounts
        // reads it.
        planWheel.setData(buildGroupSizes(Integer.parseInt(countText)), buildDayCounts(Integer.parseInt(countText)));
        planWheel.setListener(new OnPlanSelectListener() {
            @Override
            public void onPlanSelect(int pos, int countPerDay) {
                // Without a login the selection is dropped silently.
                if (!LoginChecker.isLoggedIn()) {
                    return;
                }
                // The words-per-day sent to the server is looked up in groupSizes by the wheel
                // position, so the wheel must keep the list's order.
                ServiceApi.StudyWordApi.createPlan(wordBook.id, groupSizes.get(pos), new ResponseCallback<ReciteWordStudyPlanResultResponse>() {
                    @Override
                    public void onResponse(ReciteWordStudyPlanResultResponse response, Exception e) {
                        if (!ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu), false, true)) {
                            return;
                        }
                        // The create response supplies only the id used here; the full plan comes
                        // from this second request.
                        ServiceApi.StudyWordApi.getPlan(response.reciteWordStudyPlan.studyPlanId, new ResponseCallback<ReciteWordStudyPlanResultResponse>() {
                            @Override
                            public void onResponse(ReciteWordStudyPlanResultResponse response, Exception e) {
                                if (!ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu), false, false)) {
                                    return;
                                }
                                AppContext.flags.eventBus.post(169, null);
                                // studyPlan is assigned before event 172 is posted, so a handler
                                // of 172 that reads AppContext.flags.studyPlan gets the new plan.
                                AppContext.flags.studyPlan = response.reciteWordStudyPlan;
                                AppContext.flags.eventBus.post(172, null);
                                LearnToWordsActivity.launch(getActivity2(), response.reciteWordStudyPlan);
                            }
                        });
                    }
                });
            }
        });

        // Every gate type other than normal gets the stenography (game) icons and texts; normal
        // gets the spell ones.
        boolean isStenographyWord = wordBook.gateType != GateType.normal;
        ResourceUtils2.setImage(wordTagImage, isStenographyWord ? R.drawable.ic_learn_word_type_game : R.drawable.ic_learn_word_type_spell);
        ResourceUtils2.setImage(wordTagDescBg, isStenographyWord ? R.drawable.ic_learn_word_type_desc_game : R.drawable.ic_learn_word_type_desc_spell);
        wordTagText.setText(isStenographyWord ? ResourceUtils2.getString(R.string.description_stenography) : ResourceUtils2.getString(R.string.description_spell));
        wordTagDesc.setText(isStenographyWord ? ResourceUtils2.getString(R.string.description_stenography_desc) : ResourceUtils2.getString(R.string.description_spell_desc));
        ResourceUtils2.setTextColor(wordTagDesc, isStenographyWord ? R.color.ls_color_learn_word_desc_stenography : R.color.ls_color_learn_word_desc_spell);
        // English uses the t9/t10 dimension pair and other languages t7/t9, both handed to
        // FontUtils.getFontSize as raw pixels.
        int dimenId = AppContext.kidsSetting.language == eLan.en ? R.dimen.font_text_t9 : R.dimen.font_text_t7;
        int dimenId2 = AppContext.kidsSetting.language == eLan.en ? R.dimen.font_text_t10 : R.dimen.font_text_t9;
        wordTagDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, dimenId, dimenId2));

    }
}
