/*
 * Shows one lesson of a book: its cover, its title, its word list and a row of module buttons for
 * the guide, word cards, listening, recording, the word game and the exam. onCreate reads an
 * NgLessonParameter from the intent. The book is taken from the book manager, or downloaded
 * through PlaylistData when it is not cached. Both paths then find the lesson and call initViews
 * before setupModules. The word list's loadData sets wordQuestionUrl, which decides whether the
 * game module is shown. Module completion is re-read from the lesson by refreshModuleStates, and a
 * locked related video goes through an exchange-code dialog before the paper is reloaded.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import toast.ToastUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import upload.FinishCallback;
import upload.ResultCallback2;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.RelatedLesson;
import com.quanevan.service.media.model.RelatedLessonResponse;
import com.quanevan.service.media.model.SScore;
import com.quanevan.service.media.model.ScoresResponse;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.service.media.model.eContentRelationType;
import com.quanevan.service.media.model.eInComeEnum;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.ui.course.ShowHelpPicActivity;
import com.quanevan.tyty.inst.ui.ngbook.parameter.NgLessonParameter;
import com.quanevan.tyty.inst.ui.word.GateActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import m7.VideoPlayerListener;

import tracker.ClickTracker;

import lessonui.ModuleButton;
import playlist.PlaylistData;

import resource.ResourceUtils2;

import voice.VoiceAnimator;

/**
 * The activity is both the word list's data source and its view-holder factory: initViews passes
 * itself twice to wordBinder.setRequester.
 */
public class NGLessonActivity_V2 extends BaseActivity implements ListDataSource<Word>,
        AdapterDataSource<Word, NgWordViewHolder> {
    /**
     * Lesson item found inside the book by id; initViews and setupModules run only after
     * findLesson has returned a non-null value.
     */
    private BookItem lesson;
    /**
     * Filtered view over the BookHolder, taken either from the book manager or from a finished
     * download.
     */
    private BVBook book;
    /**
     * Read from the book and passed to every paperLoader.show call.
     */
    private eVoiceAssessType voiceAssessType;

    private ColorFiltImageView backButton;
    private ColorFiltImageView coverView;
    private TextView titleView;
    private AutoRelativeLayout wordMoreLayout;
    private ImageView wordEmptyView;
    private AutoLinearLayout moduleContainer;

    /**
     * Created in loadLessonFromIntent before either branch; it downloads the book, prepares the
     * lesson, opens the play and record screens, and reloads the paper after an exchange.
     */
    private PlaylistData paperLoader;
    /**
     * Each stays null unless setupModules adds it: guide needs hasGuideReading, story needs
     * hasGate, record needs hasPictures, and think needs a story book with an exam outside
     * restricted mode; listen and game are always added.
     */
    private ModuleButton guideModule, storyModule, listenModule, recordModule, gameModule, thinkModule;
    /**
     * Set from each word response; when it is null or empty there is no word game to open.
     */
    private String wordQuestionUrl;
    private RecyclerViewBinder wordBinder;
    /**
     * One list object is handed both to the binder callback and to NGWordListActivity, and it is
     * cleared and refilled on each successful load.
     */
    private ArrayList<Word> words = new ArrayList<>();

    /**
     * Deserialized from the "ngLessonParameter" extra that launch puts into the intent.
     */
    private NgLessonParameter parameter;

    /**
     * Reloads the current paper with the cache turned off, so the lock state is fetched fresh
     * after an exchange, and hands the result to onVideoLockRefreshed; it does nothing when there
     * is no current paper.
     */
    private void reloadCurrentPaper() {
        Paper paper = parameter.getCurrentPaper();
        if (paper == null) {
            return;
        }
        paper.useCache = false;
        paperLoader.loadPaper(paper, (b, bh) -> onVideoLockRefreshed(b, bh));
    }

    /**
     * Scans every lesson of every category in order and returns the first one whose id equals
     * lessonId; it returns null when nothing matches or no book is loaded, and both callers then
     * finish the activity.
     */
    private BookItem findLesson(String lessonId) {

        if (book != null) {
            for (int iCate = 0; iCate < book.getCategoryCount(); iCate++) {
                BVCategory cat = book.getCategory(iCate);
                for (int iLesson = 0; iLesson < cat.getLessonCount(); iLesson++) {
                    BookItem lesson = cat.getLesson(iLesson);
                    if (lesson != null && lesson.getLessonId().equals(lessonId)) {
                        return lesson;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An explain video that is still locked opens the exchange dialog instead of making a request.
     * Otherwise the first related lesson of the given type is fetched and its video is played with
     * scoring; on completion a PlayVideo star is saved.
     */
    private void playRelatedLesson(String lessonId, eContentRelationType lessonType) {

        if (parameter.isVideoLock()
                && lessonType == eContentRelationType.nationalGeographicExplain) {
            showExchangeDialog();
            return;
        }

        fetchRelatedLesson(lessonId, lessonType, new ResultCallback2<RelatedLesson>() {
            @Override
            public void onResult(RelatedLesson lesson) {
                // A related lesson without a video URL is ignored without any message.
                if (lesson != null && !TextUtils.isEmpty(lesson.videoUrl)) {
                    TxVideoPLayerActivity.startVideoWithScore(activity, null, lesson.videoUrl, null, lesson.lessonId, true, new VideoPlayerListener() {
                        @Override
                        public void onCompletion() {
                            super.onCompletion();
                            //保存学习记录
                            ServiceApi.starApi.setStar(SStarArgu.createVideo(lesson.lessonId, eContentType.EduLesson, false, eSCoreType.PlayVideo), new ResponseCallback<SetStarResponse>() {
                                @Override
                                public void onResponse(SetStarResponse resp, Exception e) {
                                    // Success, already scored and day limit exceeded all count as
                                    // done, but only the guide type marks the guide module
                                    // complete; explain videos change no module.
                                    if (resp != null && (resp.isSucess()
                                            || resp.isScored()
                                            || resp.isExceedDayLimit())) {
                                        if (guideModule != null
                                                && lessonType == eContentRelationType.nationalGeographicInterestingGuide)
                                            guideModule.setCompleted(true);
                                    }
                                }
                            });
                        }
                    }, parameter.getContentType(), false);
                }
            }
        });
    }

    /**
     * Returns at once when no lesson was found. It binds the header and builds the word list with
     * a 15dp divider; reload triggers loadData. It then sets up the related-video area, registers
     * the event listeners and asks paperLoader to prepare this lesson.
     */
    private void initViews() {
        if (lesson == null) {
            return;
        }

        // init states.
        backButton = (ColorFiltImageView) findViewTyped(R.id.ng_lesson_back);
        backButton.setOnClickListener(this::onBackClicked);

        coverView = (ColorFiltImageView) findViewTyped(R.id.iv_item_book_cover);
        AppContext.imageLoader.display(lesson.getCoverUrl(), coverView);

        titleView = (TextView) findViewTyped(R.id.ng_lesson_title);
        titleView.setText(lesson.getTitle());

        RecyclerView wordList = (RecyclerView) findViewTyped(R.id.ng_lesson_word_recycle);
        wordMoreLayout = (AutoRelativeLayout) findViewTyped(R.id.ng_lesson_word_more);
        VerticalTextView moreTextView = (VerticalTextView) findViewTyped(R.id.ng_lesson_word_more_tv);
        moreTextView.setTextColor(Color.parseColor("#1890FF"));
        moreTextView.setGravity(Gravity.CENTER);
        moreTextView.setText(ResourceUtils2.getString(R.string.button_course_more));
        wordEmptyView = (ImageView) findViewTyped(R.id.ng_lesson_word_empty_view);
        // Opens the full word list with whatever words the latest load produced.
        wordMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NGWordListActivity.startWithWords(getActivity2(), words);
            }
        });
        moduleContainer = (AutoLinearLayout) findViewTyped(R.id.ng_lesson_module_container);

        // word list;
        wordBinder = new RecyclerViewBinder<>(
                getActivity2(), wordList,
                new DefDividerItemDecoration(
                        getActivity2(),
                        0, 0, AppContext.AppFlags.dimens.get().dp(15), false),
                RecyclerView.VERTICAL, 1);
        wordBinder.setRequester(this, this, -1);
        wordBinder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<Word, NgWordViewHolder>() {
            @Override
            public void onItemClick(NgWordViewHolder holder, int index, Word word) {
                // Plays the tapped word's audio and animates that holder's voice icon; the first
                // drawable matches the static frame that bindItem sets.
                VoiceAnimator.getInstance().playAnimation(holder.voiceImg,
                        null, word.audio, R.drawable.ani_y_read_word_play_3,
                        R.drawable.animate_audio_play_ng_lesson_word);
            }
        });
        wordBinder.reload();

        // init related...
        updateRelatedVisibility(parameter.isVideoLock());

        // Events keyed 32 and 79 both simply re-read module completion from the lesson.
        putListener(32, (a, b) -> onProgressEvent(a, b));
        putListener(79, (a, b) -> onScoreEvent(a, b));

        paperLoader.prepareLesson(lesson.getLessonId());
    }

    /**
     * On a successful exchange, result code 1 is set so that notifyFinish reports true to the
     * launcher, and the paper is reloaded to pick up the new lock state.
     */
    private void onExchangeFinished(boolean b) {
        if (b) {
            setResult(1);
            reloadCurrentPaper();
        }
    }

    /**
     * Acts only when the game screen reports kIsSubmitSuccess as true: it saves a word-exercise
     * star, and an accepted response marks the lesson submitted and completes the game module; any
     * other response is passed to ResponseChecker2 with a fallback message.
     */
    private void onExerciseResult(int requestCode, Intent data) {
        if (data != null && data.getBooleanExtra("kIsSubmitSuccess", false)) {
            SStarArgu starArgu = SStarArgu.createWordExercise(parameter.getLessonId(), parameter.getContentType(), false);
            ServiceApi.starApi.setStar(starArgu, new ResponseCallback<SetStarResponse>() {
                @Override
                public void onResponse(SetStarResponse response, Exception e) {
                    if (response != null && (response.isSucess() || response.isScored() || response.isExceedDayLimit())) {
                        AppContext.lessonExtras.setSubmitted(lesson.getLessonId(), true);
                        gameModule.setCompleted(true);
                    } else {
                        ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_tjfs));
                    }
                }
            });
        }
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        onBackPressed();
    }

    private void onNationalGeoClicked(View v) {
        ClickTracker.onClick(v);
        playRelatedLesson(lesson.getLessonId(), eContentRelationType.nationalGeographicExplain);
    }

    private void onHelpClicked(View v) {
        ClickTracker.onClick(v);
        ShowHelpPicActivity.start(getActivity2(), 2);
    }

    /**
     * Download callback; on success it repeats the cached-book branch of loadLessonFromIntent
     * (wrap the book, read the voice type, find the lesson or finish, then initViews before
     * setupModules). On failure it shows a long toast and leaves the screen empty.
     */
    private void onBookDownloaded(String lessonId, boolean b, BookHolder l) {

        if (b) {
            book = new BVBookFilter(l);
            voiceAssessType = book.getVoiceAssessType();
            lesson = findLesson(lessonId);
            if (lesson == null) {
                finish();
                return;
            }
            initViews();
            setupModules();
        } else {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success, the lock flag is read from the lesson extras, applied to the lock icon and
     * copied into the parameter, so later calls to playRelatedLesson see the new value.
     */
    private void onVideoLockRefreshed(boolean b, BookHolder l) {
        if (b) {
            updateRelatedVisibility(isRelatedLocked());
            if (parameter != null) {
                parameter.setVideoLock(isRelatedLocked());
            }
        } else {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The related area is shown only when the parameter has related content. The lock icon follows
     * isLock, and the info button is made visible for teachers but is never hidden here. The tag
     * plays the explain video and the info button opens help picture 2.
     */
    private void updateRelatedVisibility(boolean isLock) {
        AutoRelativeLayout aronLayout = (AutoRelativeLayout) findViewTyped(R.id.lesson_aron_container);
        if (parameter.hasRelated()) {
            aronLayout.setVisibility(View.VISIBLE);

            ColorFiltImageView aronImg = (ColorFiltImageView) findViewTyped(R.id.lesson_aron_tag);
            ColorFiltImageView aronLock = (ColorFiltImageView) findViewTyped(R.id.ng_lesson_aron_lock);
            ColorFiltImageView aronInfo = (ColorFiltImageView) findViewTyped(R.id.ng_lesson_aron_info);

            aronLock.setVisibility(isLock ? View.VISIBLE : View.GONE);
            if (AppContext.AppSession.isTeacher()) {
                aronInfo.setVisibility(View.VISIBLE);
            }
            aronImg.setOnClickListener(this::onNationalGeoClicked);
            aronInfo.setOnClickListener(this::onHelpClicked);
        } else {
            aronLayout.setVisibility(View.GONE);
        }
    }

    /**
     * If the book manager has no holder for mediaId, the code builds a Paper whose content id and
     * media id are both mediaId and loads it; the code continues in onBookDownloaded with the
     * captured lessonId. If a holder exists, the code continues synchronously.
     */
    private void loadLessonFromIntent() {

        parameter = (NgLessonParameter) getIntent().getSerializableExtra("ngLessonParameter");
        String mediaId = parameter.getMediaId();
        String lessonId = parameter.getLessonId();
        eContentType classType = parameter.getContentType();

        paperLoader = new PlaylistData(activity);

        BookHolder holder = AppContext.bookManager.getBook(mediaId);
        if (holder == null) {
            Paper paper = new Paper();
            paper.contentId = mediaId;
            paper.mediaId = mediaId;
            paper.contentType = classType;
            paperLoader.loadPaper(paper, (b, l) -> onBookDownloaded(lessonId, b, l));
        } else {
            book = new BVBookFilter(holder);
            voiceAssessType = book.getVoiceAssessType();
            lesson = findLesson(lessonId);
            if (lesson == null) {
                finish();
                return;
            }
            initViews();
            setupModules();
        }
    }


    /**
     * The layout must be set before loadLessonFromIntent, because the cached branch calls
     * initViews at once and looks up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init view;
        setContentView(R.layout.activity_layout_ng_lesson_detial);

        // init datas;
        loadLessonFromIntent();
    }

    /**
     * Starts the screen for a result and converts the result code through notifyFinish: code 1,
     * set after a successful exchange, becomes onFinish(true), and any other code becomes
     * onFinish(false).
     */
    public static void launch(BaseActivity activity, NgLessonParameter parameter, FinishCallback finishCallback) {

        Intent intent = new Intent(activity, NGLessonActivity_V2.class);
        intent.putExtra("ngLessonParameter", parameter);
        activity.getResultHelper().startForResult(intent, (a, b) -> notifyFinish(finishCallback, a, b));
    }

    /**
     * Ignores start and count and fetches every word of the lesson in one request. On success it
     * stores wordQuestionUrl, replaces the words and toggles the more and empty views. On failure
     * it returns the previous list with a ResponseException and shows the empty view.
     */
    @Override
    public void loadData(int start, int count, DataCallback<Word> callback) {

        ServiceApi.wordApi.getWords(lesson.getLessonId(), new ResponseCallback<WordsResponse>() {
            @Override
            public void onResponse(WordsResponse resp, Exception e) {

                boolean result = ResponseChecker2.checkBasic(getActivity2(), resp, e);
                if (result) {
                    wordQuestionUrl = resp.wordQuestionUrl;
                    // The list is cleared before refilling so that a repeated reload does not
                    // double the words.
                    if (words.size() > 0) {
                        words.clear();
                    }
                    words.addAll(resp.words);
                    callback.onLoaded(words, null);
                    updateWordListVisibility(words.size() > 0);
                } else {
                    callback.onLoaded(words, new ResponseException(e));
                    updateWordListVisibility(false);
                }

                // 有单词考试地址才显示单词游戏
                gameModule.root.setVisibility(hasWordQuestionUrl()
                        && !PaidBookTypeConstant.isAiReadTogether(parameter.getEPaidBookType()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * True only when the URL is neither null nor empty.
     */
    public boolean hasWordQuestionUrl() {
        return !TextUtils.isEmpty(wordQuestionUrl);
    }

    @Override
    public NgWordViewHolder createItemHolder(ViewGroup parent, int index) {
        return new NgWordViewHolder(parent, index);
    }

    /**
     * Resets the voice icon to the static frame used by the click animation, besides setting the
     * photo and the text.
     */
    @Override
    public void bindItem(NgWordViewHolder holder, int index, Word word) {
        AppContext.imageLoader.display(word.photourl, holder.photoImg);
        holder.wordText.setText(word.word);
        ResourceUtils2.setImage(holder.voiceImg, R.drawable.ani_y_read_word_play_3);
    }

    /**
     * Reads each module's completion from the lesson, and the null checks skip modules that
     * setupModules did not add. The think module is complete only when the same exam conditions as
     * in setupModules hold and the lesson is exercised. The guide module is set only by
     * checkGuideScores and playRelatedLesson.
     */
    public void refreshModuleStates() {
        if (storyModule != null) {
            storyModule.setCompleted(lesson.isReadWorded());
        }
        if (listenModule != null) {
            listenModule.setCompleted(lesson.isReaded());
            listenModule.setExplainVisible(lesson.hasExplaination());
        }
        if (recordModule != null) {
            recordModule.setCompleted(lesson.isRecorded());
        }
        if (gameModule != null) {
            gameModule.setCompleted(lesson.isWordExercised());
        }
        if (thinkModule != null) {
            boolean hasExam = lesson instanceof BVStoryBook && lesson.hasExamine() && !AppContext.isRestricted();
            thinkModule.setCompleted(hasExam && lesson.isExercised());
        }
    }

    /**
     * Appends a button to moduleContainer with a divider on every button except the first, which
     * is detected by a child count of 0. Each button gets weight 1, so all buttons share the row's
     * width equally.
     */
    public ModuleButton addModuleButton(int icon, View.OnClickListener listener, int text, boolean weight) {
        ModuleButton module = new ModuleButton(getActivity2(), null);
        module.setIcon(icon).setClickListener(listener).setText(text).setDividerVisible(moduleContainer.getChildCount() != 0);

        LinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        module.root.setLayoutParams(layoutParams);
        moduleContainer.addView(module.root);
        return module;
    }

    /**
     * Does nothing without a question URL; "entrance=nj" is added with "&", as one more query
     * parameter, and the game's result goes to onExerciseResult.
     */
    public void openGame() {

        if (!hasWordQuestionUrl()) {
            return;
        }
        String url = wordQuestionUrl + "&entrance=nj";
        GateActivity.Parameter parameter = new GateActivity.Parameter(url);
        GateActivity.launch(getActivity2(), parameter, (a, b) -> onExerciseResult(a, b));
    }

    /**
     * Buttons appear in call order: guide, story, listen, record, game, think. It needs
     * moduleContainer, which initViews assigns, and it ends with refreshModuleStates to show the
     * initial completion.
     */
    public void setupModules() {
        if (parameter.hasGuideReading) {
            guideModule = addModuleButton(R.drawable.y_read_lesson_detail_module_story, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Only story-book lessons play the guide video; for other lesson types the
                    // click is only tracked.
                    if (lesson instanceof BVStoryBook) {
                        playRelatedLesson(lesson.getLessonId(), eContentRelationType.nationalGeographicInterestingGuide);
                    }
                }
            }, R.string.description_jgs, false);
            // Marks the guide complete asynchronously if a score already exists for the guide
            // lesson.
            checkGuideScores();
        }

        if (lesson.hasGate()) {
            storyModule = addModuleButton(R.drawable.y_read_lesson_detail_module_know, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NGWordShowActivity.start(activity, lesson.getLessonId());
                }
            }, R.string.description_ryr, true);
        }

        listenModule = addModuleButton(R.drawable.y_read_lesson_detail_module_listen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Opens the lesson in play mode; closing that screen re-reads completion from the
                // lesson.
                paperLoader.show(lesson, book.getBookType(), voiceAssessType, eBVShowType.Play, new FinishCallback() {
                    @Override
                    public void onFinish(boolean result) {
                        refreshModuleStates();
                    }
                });
            }
        }, R.string.description_thb, false);

        if (lesson.hasPictures()) {
            recordModule = addModuleButton(R.drawable.y_read_lesson_detail_module_record, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Dubbing-video books open the video dubbing mode and all other books open the
                    // record mode; the button label depends on whether the user is a teacher.
                    paperLoader.show(lesson, book.getBookType(), voiceAssessType,
                            book.getBookType() == eBookType.dubbing_video ? eBVShowType.VideoDubbing : eBVShowType.Record,
                            new FinishCallback() {
                                @Override
                                public void onFinish(boolean result) {
                                    refreshModuleStates();
                                }
                            });
                }
            }, AppContext.AppSession.isTeacher() ? R.string.description_ljj : R.string.description_qpy, false);
        }

        gameModule = addModuleButton(R.drawable.y_read_lesson_detail_module_game, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                openGame();
            }
        }, R.string.description_wyx, false);
        // loadData later sets this visibility again from wordQuestionUrl and the book type.
        gameModule.root.setVisibility(PaidBookTypeConstant.isAiReadTogether(parameter.getEPaidBookType()) ? View.GONE : View.VISIBLE);

        // The same three conditions are checked again in refreshModuleStates; a change here must
        // be made there as well.
        boolean hasThink = lesson instanceof BVStoryBook && lesson.hasExamine()
                && !AppContext.isRestricted();
        if (hasThink) {
            thinkModule = addModuleButton(R.drawable.y_read_lesson_detail_module_think, new View.OnClickListener() {
                // Only result code 10 from the exercise screen marks the lesson learned locally
                // and refreshes the modules.
                private void onThinkResult(int resultCode, Intent data) {
                    if (10 == resultCode) {
                        AppContext.lessonExtras.setLessonLearned(lesson.getLessonId(), true);
                        refreshModuleStates();
                    }
                }

                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    if (lesson instanceof BVStoryBook && lesson.hasExamine()) {
                        String url;
                        // Teachers get a preview URL and students the exam URL, both carrying the
                        // exercised flag, and then the materials-exercise origin parameter is
                        // appended.
                        if (AppContext.AppSession.isTeacher()) {
                            url = ExamUrlUtils.buildPreviewCompleteUrl(lesson.getExamUrl(),true, lesson.isExercised());
                        } else {
                            url = ExamUrlUtils.buildCompleteExamUrl(lesson.getExamUrl(), lesson.isExercised());
                        }
                        url+= ExamUrlUtils.exerciseOriginParam(eInComeEnum.MATERIALS_EXERCISE);

                        ExerciseActivity.Parameter params = new ExerciseActivity.Parameter(url, eContentType.Exam);
                        ExerciseActivity.start(getResultHelper(), params, (a, b) -> onThinkResult(a, b));
                    }
                }
            }, R.string.description_dnj, false);
        }

        refreshModuleStates();
    }

    /**
     * A lesson with no stored extra counts as locked; otherwise the stored isRelatedLock decides.
     */
    public boolean isRelatedLocked() {
        UserLessonExtra lessonExtra = AppContext.lessonExtras.getLessonExtra(parameter.getLessonId());
        return lessonExtra == null ? true : lessonExtra.isRelatedLock;
    }

    /**
     * Exactly one of the "more" entry and the empty image is visible at a time.
     */
    public void updateWordListVisibility(boolean hasWords) {
        if (hasWords) {
            wordMoreLayout.setVisibility(View.VISIBLE);
            wordEmptyView.setVisibility(View.GONE);
        } else {
            wordMoreLayout.setVisibility(View.GONE);
            wordEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The exchange covers the current paper; its boolean status goes to onExchangeFinished.
     */
    private void showExchangeDialog() {
        ExchangeCodeDialog_V3.launchLegacy(activity, parameter.getCurrentPaper(), eActiveOrigin.baseLearnArea,
                status -> onExchangeFinished(status));
    }

    /**
     * The callback runs only when the response passes the check and lists at least one lesson, and
     * it receives the first lesson only. On a failed check or an empty list it is never called, so
     * callers get no notice.
     */
    private void fetchRelatedLesson(String lessonId, eContentRelationType lessonType,
                                    ResultCallback2<RelatedLesson> callback) {

        ServiceApi.lessonApi.getRelatedLessons(lessonId, lessonType, new ResponseCallback<RelatedLessonResponse>() {
            @Override
            public void onResponse(RelatedLessonResponse resp, Exception e) {

                if (ResponseChecker2.check(getActivity2(), resp, e, ResourceUtils2.getString(R.string.message_tst_hqkwxx))) {

                    if (resp.lessons == null || resp.lessons.size() == 0) {
                        return;
                    }

                    callback.onResult(resp.lessons.get(0));
                }
            }
        });
    }

    /**
     * Fetches the guide's related lesson, then the scores of that lesson's media, and marks the
     * guide complete if any score has the guide lesson's id. Inside the callback, lesson means the
     * RelatedLesson parameter, which shadows the field.
     */
    private void checkGuideScores() {

        fetchRelatedLesson(lesson.getLessonId(), eContentRelationType.nationalGeographicInterestingGuide, new ResultCallback2<RelatedLesson>() {
            @Override
            public void onResult(RelatedLesson lesson) {
                if (lesson == null) {
                    return;
                }

                ServiceApi.scoreApi.getScores(lesson.mediaId, new ResponseCallback<ScoresResponse>() {
                    @Override
                    public void onResponse(ScoresResponse resp, Exception e) {

                        if (ResponseChecker2.checkMessage(resp, e, "")) {

                            if (resp.scores != null) {
                                for (SScore score : resp.scores) {
                                    if (score.lessonId.equals(lesson.lessonId)) {
                                        guideModule.setCompleted(true);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Both arguments are ignored; any progress event just refreshes the modules.
     */
    private void onProgressEvent(int a, Object b) {
        refreshModuleStates();
    }

    /**
     * Both arguments are ignored; any score event just refreshes the modules.
     */
    private void onScoreEvent(int a, Object b) {
        refreshModuleStates();
    }

    /**
     * A null callback is skipped; otherwise only result code 1 is reported as true.
     */
    private static void notifyFinish(FinishCallback finishCallback, int a, Intent b) {

        if (finishCallback == null) {
            return;
        }
        finishCallback.onFinish(a == 1);
    }
}
