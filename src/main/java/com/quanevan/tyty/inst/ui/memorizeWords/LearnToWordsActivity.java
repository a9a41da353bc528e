/*
 * Shows a word-memorization plan: its word book (title, cover, learned/total count, percentage,
 * progress bar), how many new and review words are left, a study-days counter drawn from digit
 * images, and a main button whose label and action depend on those counts. The plan comes from the
 * launching intent, or is fetched again from the server in onRestart. Each time, bindPlanToViews
 * draws it at once, then loadData starts three word-list count requests (grasped, newly learned,
 * not reviewed) and redraws once all have reported back. The count fields are shared by the
 * loaders, bindPlanToViews, getTodayWordCount and onClick, so the first draw uses their defaults
 * of zero. Clicks lead to search, word lists, plan editing, special training, the settlement
 * screen or the recite screen.
 */
package com.quanevan.tyty.inst.ui.memorizeWords;

import a5.DataLoader;
import util.ToastUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.GateType;
import com.quanevan.service.social.model.eStatTimeType;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.service.user.model.ReciteWordStudyPlan;
import com.quanevan.service.user.model.ReciteWordStudyPlanResultResponse;
import com.quanevan.service.user.model.StudyWordAchieveResponse;
import com.quanevan.service.user.model.WordListWordsCountResultResponse;
import com.quanevan.service.user.model.eReciteWordStudyType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.search.SearchWordsActivity;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.BookWordsListActivity;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.UserWordsListActivity;
import com.zhy.autolayout.AutoCardView;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;


import callback.ResultCallback;
import upload.FinishCallback;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import y9.FontUtils;
/**
 * Handles its own clicks for the start button and the two image buttons through onClick; other
 * views get lambda listeners in onCreate and initViews.
 */
public class LearnToWordsActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView wordNumberText;
    private TextView wordNumberPercentText;
    private TextView wordCountTitle;
    private TextView wordCountText;
    private TextView fxWordCountTitle;
    private TextView fxWordCountText;
    private TextView wordTagText;
    private ImageView wordTagImage;
    private TextView leftButton;
    private ImageView completeImage;//词库选择
    private ImageView specialTrainingImage;//专项训练
    private RoundImageView bookCover;//课程封面
    private AutoRelativeLayout booksLayout;//课程封面layout
    private ColorFiltImageView closeButton;//关闭按钮
    private ImageView shareImage;//分享按钮
    private ProgressBar progressBar;//进度条
    private ImageView dayDigit1, dayDigit2, dayDigit3, dayDigit4;//用来显示连续学习的天。
    /**
     * Set in onCreate from the intent and replaced in onRestart; bindPlanToViews,
     * getTodayWordCount and onClick all read its word book.
     */
    private ReciteWordStudyPlan studyPlan;
    private AutoFrameLayout wordTagFrame;

    /**
     * Size of the plan's newlyLearned word list, set by loadNewlyLearnedCount; it stays 0 until a
     * request succeeds and keeps its last value when a later request fails.
     */
    private int newlyLearnedCount;

    /**
     * Parsed from studyPlan.wordNum; it stays 0 when the plan or wordNum is empty and is passed on
     * to the recite screen.
     */
    private int dailyWordNum = 0;//每天的单词数

    /**
     * Filled by loadReviewCount from the notReviewed list; any value above zero shows the review
     * row and sends the start button into review mode.
     */
    private int reviewCount;//待复习单词数
    /**
     * Filled by loadGraspedCount from the lexiconGrasp list; once it reaches the book's
     * wordsCount, the start button opens plan editing instead of studying.
     */
    private int graspedWordCount;//掌握单词数

    /**
     * Becomes true after the first full run of loadWordCounts finishes, and in this code only
     * markCountsLoaded writes it.
     */
    private boolean countsLoaded = false;

    /**
     * One-way flag: later calls return early and leave it true.
     */
    private void markCountsLoaded() {
        if (countsLoaded) {
            return;
        }
        countsLoaded = true;
    }


    /**
     * Maps one decimal character to its digit image; any character other than '1' to '9' falls
     * through to the 0 image.
     */
    private int getDigitDrawable(char index) {
        switch (index) {
            case '1':
                return R.drawable.ls_wordbook_nums_1;
            case '2':
                return R.drawable.ls_wordbook_nums_2;
            case '3':
                return R.drawable.ls_wordbook_nums_3;
            case '4':
                return R.drawable.ls_wordbook_nums_4;
            case '5':
                return R.drawable.ls_wordbook_nums_5;
            case '6':
                return R.drawable.ls_wordbook_nums_6;
            case '7':
                return R.drawable.ls_wordbook_nums_7;
            case '8':
                return R.drawable.ls_wordbook_nums_8;
            case '9':
                return R.drawable.ls_wordbook_nums_9;
            default:
                return R.drawable.ls_wordbook_nums_0;

        }
    }


    /**
     * The plan goes into the intent through IntentUtils.putObject, and onCreate reads it back with
     * IntentUtils.getObject under the same class.
     */
    public static void launch(BaseActivity activity, ReciteWordStudyPlan reciteWordStudyPlan) {
        Intent intent = new Intent(activity, LearnToWordsActivity.class);
        IntentUtils.putObject(intent, reciteWordStudyPlan);
        activity.startActivity(intent);
    }

    /**
     * Number of new words for the next session. While the daily target (wordNum) is not met it is
     * the rest of that target, capped by the unlearned words in the book; once the target is met
     * it is an extra batch of up to 10. Example: 100 words, 40 learned, wordNum 20, 5 new today
     * gives 20 - 5 = 15; with 20 new today it gives 10; with only 8 unlearned it gives 8.
     */
    private int getTodayWordCount() {
        int leftWordCount = 0;
        // wordNum is parsed again on each comparison, and Integer.parseInt throws
        // NumberFormatException if it is not a plain integer.
        if (studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum() >= Integer.parseInt(studyPlan.wordNum)) { //未学习数 大于等于 每日任务数
            if (newlyLearnedCount >= Integer.parseInt(studyPlan.wordNum)) {
                if (studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum() >= 10) {
                    leftWordCount = 10;
                } else {
                    leftWordCount = studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum();
                }
            } else {
                leftWordCount = Integer.parseInt(studyPlan.wordNum) - newlyLearnedCount;
            }
        } else { //未学习数 小于 每日任务数
            // Here fewer words are left than one day's target, so once the target is met the whole
            // remainder is offered.
            if (newlyLearnedCount >= Integer.parseInt(studyPlan.wordNum)) {
                leftWordCount = studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum();
            } else if (studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum() >= Integer.parseInt(studyPlan.wordNum)) { //词库剩余单词数 大于等于 每日任务单词数
                leftWordCount = Integer.parseInt(studyPlan.wordNum) - newlyLearnedCount;
            } else {
                leftWordCount = studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum();
            }
        }
        return leftWordCount;
    }


    /**
     * The order matters: initViews must bind every field before bindPlanToViews writes to them,
     * and loadData then redraws with real counts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets get their own layout; both layouts must contain every id looked up below, or
        // findViewTyped returns a view that cannot be used.
        setContentView(AppContext.isPad() ? R.layout.layout_to_learn_word_pad : R.layout.layout_to_learn_word);
        setSkinLocked(true);

        FontUtils.applyTheme(findViewTyped(R.id.find_word));
        findViewTyped(R.id.find_word).setOnClickListener(view -> {
            ClickTracker.onClick(view);
            SearchWordsActivity.Companion.start(getActivity2());
        });

        //我的单词
        findViewTyped(R.id.tv_my_word).setOnClickListener(view -> {
            ClickTracker.onClick(view);
            if (studyPlan.getWordBook() != null) {
                UserWordsListActivity.launchWordsListWithBook(activity, AppContext.AppSession.user.userId, false, false, eWordListType.lexiconCollect, true, studyPlan.getWordBook().id + "", studyPlan.getWordBook().title);
            }
        });

        // Finishes this screen whenever event 169 is delivered to the activity's listener; the
        // event data is ignored.
        getActivity2().putListener(169, new ResultCallback() {
            @Override
            public void onResult(int eventId, Object info) {
                getActivity2().finish();
            }
        });

        // The plan restored from the launching intent; the code below assumes it is present and
        // has a word book.
        studyPlan = IntentUtils.getObject(getIntent(), ReciteWordStudyPlan.class);
        // The guard keeps dailyWordNum at 0 rather than parsing a null or empty wordNum.
        if (studyPlan != null && !TextUtils.isEmpty(studyPlan.wordNum)) {
            dailyWordNum = Integer.parseInt(studyPlan.wordNum); //每日任务数
        }

        // Looks up views and attaches listeners; this must run before any method that sets text or
        // images.
        initViews();

        bindPlanToViews();

        // Starts the three count requests; their results arrive later and trigger a second
        // bindPlanToViews.
        loadData();

    }

    /**
     * Coming back from another screen (study, plan editing) may have changed the plan, so it is
     * fetched again before redrawing and reloading counts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        ServiceApi.ReciteWordApi.getReciteWordStudyPlan(new ResponseCallback<ReciteWordStudyPlanResultResponse>() {
            @Override
            public void onResponse(ReciteWordStudyPlanResultResponse response, Exception error) {
                if (ResponseChecker2.check(getActivity2(), response, error, ResourceUtils2.getString(R.string.tst_q_qiu), false, false)) {
                    // A successful response without a plan leaves the current plan and views
                    // unchanged.
                    if (response.reciteWordStudyPlan != null) {
                        studyPlan = response.reciteWordStudyPlan; //重新获取学习计划
                        dailyWordNum = Integer.parseInt(studyPlan.wordNum);
                        bindPlanToViews();
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * Caches the views used by bindPlanToViews, attaches click handlers and applies rounded or
     * gradient backgrounds scaled to the screen.
     */
    private void initViews() {
        wordTagImage = (ImageView) findViewTyped(R.id.img_books_word_tag);

        titleText = (TextView) findViewTyped(R.id.tv_books_title);
        wordNumberText = (TextView) findViewTyped(R.id.tv_books_word_number);
        wordNumberPercentText = (TextView) findViewTyped(R.id.tv_books_word_number_p);

        wordCountTitle = (TextView) findViewTyped(R.id.tv_books_word_count_title);
        wordCountText = (TextView) findViewTyped(R.id.tv_books_word_count);
        fxWordCountTitle = (TextView) findViewTyped(R.id.tv_books_word_fxcount_title);
        fxWordCountText = (TextView) findViewTyped(R.id.tv_books_fxword_count);

        leftButton = (TextView) findViewTyped(R.id.tv_btn_left);
        completeImage = (ImageView) findViewTyped(R.id.img_learnWord_dccg);
        specialTrainingImage = (ImageView) findViewTyped(R.id.img_learnWord_zxxl);
        shareImage = (ImageView) findViewTyped(R.id.img_share_words_achieve);

        wordTagFrame = (AutoFrameLayout) findViewTyped(R.id.frame_books_word_tag);

        closeButton = (ColorFiltImageView) findViewTyped(R.id.close_funpark);

        progressBar = (ProgressBar) findViewTyped(R.id.progress_bar);

        dayDigit1 = (ImageView) findViewTyped(R.id.img_learnWord_day_1);
        dayDigit2 = (ImageView) findViewTyped(R.id.img_learnWord_day_2);
        dayDigit3 = (ImageView) findViewTyped(R.id.img_learnWord_day_3);
        dayDigit4 = (ImageView) findViewTyped(R.id.img_learnWord_day_4);


        bookCover = (RoundImageView) findViewTyped(R.id.riv_books);
        booksLayout = (AutoRelativeLayout) findViewTyped(R.id.rll_books);

        final TextView tvWords = (TextView) findViewTyped(R.id.tv_words);
        // Posted so the change happens after the view is laid out, not during inflation.
        tvWords.post(new Runnable() {
            @Override
            public void run() {
                tvWords.setIncludeFontPadding(true);
            }
        });


        AutoLinearLayout linearLearnWord = (AutoLinearLayout) findViewTyped(R.id.linear_learn_word);
        final AutoLinearLayout rlBooks = (AutoLinearLayout) findViewTyped(R.id.rl_books);
        // Width is known only after layout, so this runs posted; the title's maximum width is the
        // row width minus a scaled 147/126 allowance, and a zero width leaves the title unlimited.
        rlBooks.post(() -> {
            if (rlBooks.getWidth() > 0) {
                int mTitleSubW = AppContext.app.screen.getScaler().scale(147, 126);
                int mTitleW = rlBooks.getWidth() - mTitleSubW;
                titleText.setMaxWidth(mTitleW);
            }
        });
        booksLayout.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // A book with no words opens no list and shows a toast instead.
            if (0 == studyPlan.getWordBook().wordsCount) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_noword_notselected));
            } else {
                BookWordsListActivity.launchBookWords(getActivity2(), studyPlan.getWordBook().title, studyPlan.getWordBook(), false);
            }
        });
        closeButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            finish();
        });

        // Opens plan editing with false as its flag; the start button and the dccg image pass
        // true.
        linearLearnWord.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            //修改计划
            EditPlanToWordsActivity.start(getActivity2(), studyPlan, false);
        });

        // The share image opens the settlement screen after fetching the study-days count.
        shareImage.setOnClickListener((v) -> {
            ClickTracker.onClick(v);
            finishStudyAndShowSettlement();
        });

        wordTagText = (TextView) findViewTyped(R.id.text_books_word_tag);

        leftButton.setOnClickListener(this);
        completeImage.setOnClickListener(this);
        specialTrainingImage.setOnClickListener(this);

        // Left-to-right gradient from a light blue to the theme colour, with scaled corner radius
        // 12.
        FontUtils.setGradientBackground(leftButton, Color.parseColor("#67C0FF"), ResourceUtils2.getColor(R.color.ls_color_theme), AppContext.app.screen.getScaler().scale(12, 12), GradientDrawable.Orientation.LEFT_RIGHT);

        int conerRadius = AppContext.app.screen.getScaler().scale(24, 24);
        int conerRadiusSmall = AppContext.app.screen.getScaler().scale(12, 12);

        AutoConstraintLayout rightLayout = (AutoConstraintLayout) findViewTyped(R.id.frame_learnWords_right);
        // Corner radii are given as four values; the right panel and the lower-left panel round
        // opposite pairs, with a large and a small radius.
        FontUtils.setRoundBackground(rightLayout, Color.parseColor("#D9FFFFFF"), 0, conerRadius, 0, conerRadius);
        AutoLinearLayout bottomLayout = (AutoLinearLayout) findViewTyped(R.id.frame_learnWords_left_bottom);
        FontUtils.setRoundBackground(bottomLayout, Color.parseColor("#FBFCFF"), conerRadiusSmall, 0, conerRadiusSmall, 0);

        ((AutoCardView) findViewTyped(R.id.card_learnWord_content)).setRadius(conerRadius);
        // Both labels get a language-dependent text size.
        setTextMargins((TextView) findViewTyped(R.id.tv_dccg));
        setTextMargins((TextView) findViewTyped(R.id.tv_zxxl));
    }

    /**
     * English text gets the 15,15 size pair and every other language gets 20,18, applied through
     * the auto-layout params.
     */
    private void setTextMargins(TextView view) {
        AutoConstraintLayout.LayoutParams textLp = (AutoConstraintLayout.LayoutParams) view.getLayoutParams();
        if (AppContext.settings.language == eLan.en) {
            textLp.setTextSize(15, 15);
        } else {
            textLp.setTextSize(20, 18);
        }

        view.setLayoutParams(textLp);
    }

    /**
     * Redraws the whole screen from studyPlan and the three count fields; it is called on create,
     * after each count load and after onRestart, so it must set every view state it depends on
     * each time.
     */
    private void bindPlanToViews() {

        titleText.setText(studyPlan.getWordBook().title);

        wordNumberText.setText(String.format(ResourceUtils2.getString(R.string.description_word_count_ci),
                studyPlan.getStringLearnedWordNum() + "/" + studyPlan.getWordBook().wordsCount));



        // Guarded against a zero-word book; example: 37 learned of 120 gives 37 / 120 * 100 ≈
        // 30.83.
        float wordCountPercent = studyPlan.getWordBook().wordsCount == 0 ? 0 : (studyPlan.getFloatLearnedWordNum() / studyPlan.getWordBook().wordsCount) * 100;

        // Removes every ".0" from the formatted text, so a percentage rendered as 50.0 shows as
        // 50.
        wordNumberPercentText.setText(String.format(ResourceUtils2.getString(R.string.description_learn_word_progress_2), wordCountPercent).replace(".0", ""));

        // The resource given with the URL is ls_wordbook_book_cover when snapshotUrl is empty and
        // ls_book_default otherwise.
        AppContext.imageLoader.load(studyPlan.getWordBook().snapshotUrl, bookCover,
                TextUtils.isEmpty(studyPlan.getWordBook().snapshotUrl) ? R.drawable.ls_wordbook_book_cover : R.drawable.ls_book_default
        );


        // The study-days count is fetched on each redraw, and the digits are updated only when the
        // response passes the check and carries an achieve object.
        ServiceApi.StudyWordApi.getStudyWordAchieve(null, eStatTimeType.all, new ResponseCallback<StudyWordAchieveResponse>() {
            @Override
            public void onResponse(StudyWordAchieveResponse response, Exception error) {
                if (ResponseChecker2.check(getActivity2(), response, error, ResourceUtils2.getString(R.string.tst_q_qiu), false, false) && response.achieve != null) {
                    showDayDigits(response.achieve.reciteWordDays);
                }
            }
        });

        // A maximum of 100000 gives a finer bar than percent; example: 37 of 120 gives 0.30833 *
        // 100000 = 30833.
        progressBar.setMax(100000);
        progressBar.setProgress((int) ((studyPlan.getFloatLearnedWordNum() / studyPlan.getWordBook().wordsCount) * 100000));

        //学习结果布局
        if (studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum() == 0) {
            wordCountTitle.setVisibility(View.GONE);
            wordCountText.setVisibility(View.GONE);

            // With the book finished, the share image appears only if words were learned in the
            // newlyLearned list.
            if (newlyLearnedCount > 0) {
                shareImage.setVisibility(View.VISIBLE);
            }
        } else {
            wordCountTitle.setVisibility(View.VISIBLE);
            wordCountText.setVisibility(View.VISIBLE);

            // The daily target is met, so the row shows how many words were newly learned rather
            // than how many remain.
            if ((Integer.parseInt(studyPlan.wordNum) - newlyLearnedCount) <= 0) {
                ResourceUtils2.setText(wordCountTitle, R.string.description_learn_word_new_learned);
                wordCountText.setText("" + newlyLearnedCount);

                shareImage.setVisibility(View.VISIBLE);

            } else {
                ResourceUtils2.setText(wordCountTitle, R.string.description_learn_word_new_learn);
                // Shows the smaller of the book's unlearned words and the daily target left;
                // example: 8 unlearned, wordNum 20, 5 new gives min(8, 15) = 8.
                if (studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum() < Integer.parseInt(studyPlan.wordNum) - newlyLearnedCount) { //词库未学习单词数 小于 每日任务（未学习单词数）
                    wordCountText.setText("" + (studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum()));
                } else {
                    wordCountText.setText("" + (Integer.parseInt(studyPlan.wordNum) - newlyLearnedCount));
                }
            }
        }

        // The review row is shown only when reviewCount is above zero.
        fxWordCountTitle.setVisibility(reviewCount > 0 ? View.VISIBLE : View.GONE);
        fxWordCountText.setVisibility(reviewCount > 0 ? View.VISIBLE : View.GONE);
        fxWordCountText.setText("" + reviewCount);

        View spanView = findViewTyped(R.id.view_span);

        // The divider appears only when both the new-word row and the review row are visible.
        if (fxWordCountTitle.getVisibility() == View.VISIBLE && wordCountTitle.getVisibility() == View.VISIBLE) {
            spanView.setVisibility(View.VISIBLE);
        } else {
            spanView.setVisibility(View.GONE);
        }

        //按钮文字
        if (graspedWordCount >= studyPlan.getWordBook().wordsCount) {
            // Every word in the book is grasped, so the button offers a plan change; onClick opens
            // plan editing in the same case.
            leftButton.setText(ResourceUtils2.getString(R.string.description_learn_change_plan));
        } else {
            // Nothing to review and every word learned: the start label stays, and onClick shows a
            // done-for-today toast for this state.
            if (reviewCount == 0 && studyPlan.getWordBook().wordsCount == studyPlan.getIntLearnedWordNum()) {
                ResourceUtils2.setText(leftButton, R.string.description_learn_start);
            } else {
                // Enough unlearned words remain for a full day's target.
                if (studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum() >= Integer.parseInt(studyPlan.wordNum)) { //未学单词数 大于等于 每日任务单词数
                    // Target met and no reviews pending: the button offers an extra batch of 10,
                    // or fewer when under 10 unlearned words remain, matching getTodayWordCount.
                    if (newlyLearnedCount >= Integer.parseInt(studyPlan.wordNum) && reviewCount == 0) {

                        if (studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum() >= 10) { //词库总单词数 减 已学单词数 大于等于 10
                            leftButton.setText(String.format(ResourceUtils2.getString(R.string.description_extra_learn_words), "10"));
                        } else {
                            leftButton.setText(String.format(ResourceUtils2.getString(R.string.description_extra_learn_words), studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum()));
                        }
                    } else {
                        if (newlyLearnedCount == 0) {
                            ResourceUtils2.setText(leftButton, R.string.description_learn_start);
                        } else {
                            ResourceUtils2.setText(leftButton, R.string.description_learn_start);
                        }
                    }
                } else { //未学单词数 小于 每日任务单词数
                    // Fewer unlearned words than the target and the target met: the extra batch is
                    // the whole remainder.
                    if (newlyLearnedCount >= Integer.parseInt(studyPlan.wordNum)) {
                        leftButton.setText(String.format(ResourceUtils2.getString(R.string.description_extra_learn_words), studyPlan.getWordBook().wordsCount - studyPlan.getIntLearnedWordNum()));
                    } else {
                        if (newlyLearnedCount == 0) {
                            ResourceUtils2.setText(leftButton, R.string.description_learn_start);
                        } else {
                            ResourceUtils2.setText(leftButton, R.string.description_learn_start);
                        }
                    }
                }
            }
        }


        // The tag shows the study mode: any gateType other than normal gets the game icon and
        // stenography text, normal gets the spell icon and text.
        if (studyPlan.getWordBook() != null) {
            wordTagFrame.setVisibility(View.VISIBLE);
            boolean gameInd = studyPlan.getWordBook().gateType != GateType.normal;
            ResourceUtils2.setImage(wordTagImage, gameInd ? R.drawable.ic_learn_word_type_game : R.drawable.ic_learn_word_type_spell);
            wordTagText.setText(ResourceUtils2.getString(gameInd ? R.string.description_stenography : R.string.description_spell));

        } else {
            wordTagFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Shows progress while fetching the study-days count, then opens the settlement screen with
     * it; the progress is dismissed whether the request succeeded or not.
     */
    private void finishStudyAndShowSettlement() {
        showProgress();
        ServiceApi.StudyWordApi.getStudyWordAchieve(null, eStatTimeType.all, new ResponseCallback<StudyWordAchieveResponse>() {
            @Override
            public void onResponse(StudyWordAchieveResponse response, Exception error) {
                dismissLoading();
                // Unlike the other checks in this class, this one passes an empty message and true
                // as its last argument.
                if (ResponseChecker2.check(getActivity2(), response, error, "", false, true) && response.achieve != null) {
                    WordsSettlementActivity.Companion.start(getActivity2(), response.achieve.reciteWordDays);
                }
            }
        });
    }

    /**
     * Runs the count loads and redraws only when the combined result reports success.
     */
    private void loadData() {
        loadWordCounts(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    bindPlanToViews();
                }
            }
        });
    }

    /**
     * Registers three named tasks on one DataLoader and starts one request per task; the
     * onAllFinished callback then hides the progress, forwards the combined success to the caller
     * and marks the counts loaded.
     */
    public void loadWordCounts(final FinishCallback callback) {

        DataLoader loader = new DataLoader("checkWordListCount");
        showProgress();
        FinishCallback info = loader.addTask("checkIfZhangwoCount");
        loadGraspedCount(info);

        info = loader.addTask("checkIfjinrixuexiCount");
        loadNewlyLearnedCount(info);

        info = loader.addTask("checkDaifuxi");
        loadReviewCount(info);

        // The caller's callback may be null; markCountsLoaded runs after it either way.
        loader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                dismissLoading();
                if (null != callback) {
                    callback.onFinish(success);
                }
                // Runs after the caller's callback, so that callback still sees countsLoaded as it
                // was before this load.
                markCountsLoaded();
            }
        });
    }

    /**
     * Dispatches by view id for the start button, the dccg image and the zxxl image; each id is
     * checked separately.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        //开始学习
        if (v.getId() == R.id.tv_btn_left) {
            // An empty book cannot be studied, so the toast is shown and nothing else runs.
            if (0 == studyPlan.getWordBook().wordsCount) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_word_list_empty));
                return;
            }
            //如果已掌握单词数大于等于学习计划总量时，跳转至编辑计划页面
            if (graspedWordCount >= studyPlan.getWordBook().wordsCount) {
                // Same condition that labels the button as a plan change in bindPlanToViews.
                EditPlanToWordsActivity.start(getActivity2(), studyPlan, true);
            } else {
                // Everything learned and nothing to review: only a toast, no study screen.
                if (reviewCount == 0 && studyPlan.getWordBook().wordsCount == studyPlan.getIntLearnedWordNum()) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_word_plan_done_today));
                } else {
                    //重学今日单词
                    if (reviewCount > 0) {
                        //判断是否是游戏闯关单词
                        boolean isGateGame;
                        // Counts as a gate game only when the book has gates and its gateType is
                        // not normal; a missing gates list forces the normal mode.
                        if (null != studyPlan.getWordBook() && studyPlan.getWordBook().gates != null) {
                            isGateGame = studyPlan.getWordBook().gateType != GateType.normal;
                        } else {
                            isGateGame = false;
                        }
                        // Today's new-word count from the current count fields, as in
                        // getTodayWordCount.
                        int todayWordCount = getTodayWordCount(); //今日任务数

                        //是否有下一个课本
                        boolean haveNextWordBook = !studyPlan.getStringLearnedWordNum().equals(String.valueOf(studyPlan.getWordBook().wordsCount));
                        // Pending reviews come first: the recite screen is opened in notReviewed
                        // mode with reviewCount as its word count, and haveNextWordBook is true
                        // whenever the learned-number string differs from wordsCount.
                        LearnWordsActivity.Companion.startRecite(getActivity2(), studyPlan.studyPlanId, eReciteWordStudyType.notReviewed, isGateGame, dailyWordNum, reviewCount, todayWordCount, haveNextWordBook);

                    } else {
                        //判断是否是游戏闯关单词
                        boolean isGateGame;
                        if (null != studyPlan.getWordBook() && studyPlan.getWordBook().gates != null) {
                            isGateGame = studyPlan.getWordBook().gateType != GateType.normal;
                        } else {
                            isGateGame = false;
                        }
                        int todayWordCount = getTodayWordCount(); //今日任务数

                        //是否有下一个课本
                        boolean haveNextWordBook = !studyPlan.getStringLearnedWordNum().equals(String.valueOf(studyPlan.getWordBook().wordsCount));
                        // No reviews pending: a notLearned session, with today's word count passed
                        // both as the word count and as the day's task count.
                        LearnWordsActivity.Companion.startRecite(getActivity2(), studyPlan.studyPlanId, eReciteWordStudyType.notLearned, isGateGame, dailyWordNum, todayWordCount, todayWordCount, haveNextWordBook);

                    }
                }
            }
        }

        //词库选择
        if (v.getId() == R.id.img_learnWord_dccg) {
            // Audio playback is stopped before leaving for plan editing.
            AppContext.audioPlayer.stop();
            EditPlanToWordsActivity.start(getActivity2(), studyPlan, true);
        }
        //专项训练
        if (v.getId() == R.id.img_learnWord_zxxl) {
            // A book id of -1 means no book is selected, so special training is refused with a
            // toast.
            if (studyPlan.getWordBook().id == -1) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_noword_notselected));
            } else {
                SpecialTrainingActivity.Companion.start(this, studyPlan);
            }

        }
    }

    /**
     * Fetches the size of the plan's notReviewed list into reviewCount; a failed or rejected
     * response leaves the old value.
     */
    public void loadReviewCount(final FinishCallback callback) {
        ServiceApi.StudyWordApi.getWordListWordsCount(eWordListType.notReviewed, studyPlan.studyPlanId,
                new ResponseCallback<WordListWordsCountResultResponse>() {
                    @Override
                    public void onResponse(WordListWordsCountResultResponse response, Exception error) {
                        if (ResponseChecker2.isSuccess(response, error, "", false, false)) {
                            reviewCount = Integer.parseInt(response.counts);
                        }
                        // Always reports true, so a failed request does not stop the combined load
                        // or the redraw.
                        callback.onFinish(true);
                    }
                });

    }


    /**
     * Fetches the size of the plan's lexiconGrasp list into graspedWordCount; a failed response
     * keeps the old value and still reports true.
     */
    public void loadGraspedCount(final FinishCallback callback) {
        ServiceApi.StudyWordApi.getWordListWordsCount(eWordListType.lexiconGrasp, studyPlan.studyPlanId,
                new ResponseCallback<WordListWordsCountResultResponse>() {
                    @Override
                    public void onResponse(WordListWordsCountResultResponse response, Exception error) {
                        if (ResponseChecker2.isSuccess(response, error, "", false, false)) {
                            graspedWordCount = Integer.parseInt(response.counts);
                        }
                        callback.onFinish(true);
                    }
                });
    }

    /**
     * Fetches the size of the plan's newlyLearned list into newlyLearnedCount; a failed response
     * keeps the old value and still reports true.
     */
    public void loadNewlyLearnedCount(final FinishCallback callback) {
        ServiceApi.StudyWordApi.getWordListWordsCount(eWordListType.newlyLearned, studyPlan.studyPlanId,
                new ResponseCallback<WordListWordsCountResultResponse>() {
                    @Override
                    public void onResponse(WordListWordsCountResultResponse response, Exception error) {
                        if (ResponseChecker2.isSuccess(response, error, "", false, false)) {
                            newlyLearnedCount = Integer.parseInt(response.counts);
                        }
                        callback.onFinish(true);
                    }
                });
    }

    /**
     * Draws the day count with digit images, padded to at least two digits. Two digits use slots 1
     * and 4, three digits use slots 1, 2 and 4, and four digits fill all slots in order. Example:
     * 7 gives "07", so slot 1 shows 0 and slot 4 shows 7; 123 puts 1, 2 and 3 in slots 1, 2 and 4.
     */
    private void showDayDigits(int learnDays) {
        String days = String.format("%02d", learnDays);
        char[] chars = days.toCharArray();

        ImageView[] imageViews = new ImageView[]{dayDigit1, dayDigit2, dayDigit3, dayDigit4};

        dayDigit1.setVisibility(View.VISIBLE);
        // Slot 2 is hidden for two-digit values and slot 3 for two- or three-digit values; slots 1
        // and 4 are always shown.
        dayDigit2.setVisibility(chars.length == 2 ? View.GONE : View.VISIBLE);
        dayDigit3.setVisibility(chars.length == 2 || chars.length == 3 ? View.GONE : View.VISIBLE);
        dayDigit4.setVisibility(View.VISIBLE);

        // The last digit always goes in slot 4, the rightmost image.
        if (chars.length == 2) {
            ResourceUtils2.setImage(imageViews[0], getDigitDrawable(chars[0]));
            ResourceUtils2.setImage(imageViews[3], getDigitDrawable(chars[1]));
        } else if (chars.length == 3) {
            ResourceUtils2.setImage(imageViews[0], getDigitDrawable(chars[0]));
            ResourceUtils2.setImage(imageViews[1], getDigitDrawable(chars[1]));
            ResourceUtils2.setImage(imageViews[3], getDigitDrawable(chars[2]));
        } else if (chars.length == 4) {
            // Four digits map one-to-one onto the four slots.
            for (int i = 0; i < chars.length; i++) {
                ResourceUtils2.setImage(imageViews[i], getDigitDrawable(chars[i]));
            }
        }
    }

    /**
     * Delegates to the default back handling with no extra work.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
