/*
 * Shows the caption text, score label and record or playback buttons for the current page or item
 * of a photo show, all based on one LayoutConfig. initViews finds the views, builds the
 * RecordBarController and the button animations, and wires each button to PhotoShowCallback.
 * refreshAll and refreshRecordBar read the play, record and single-item flags and the current
 * result, then build the caption through loadText or refreshScore and set the record buttons.
 * loadText may convert the text through a remote service and cache the result. updateStatus sets
 * which buttons can be clicked from an eRecordBarStatus and reports it to statusListener. The
 * caption and the translate buttons share the persisted
 * AppConfig.userData.userConfig.isShowTransText flag.
 */
package com.quanevan.tyty.inst.ui.photoshow;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.user.model.DcpConversionArgu;
import com.quanevan.service.user.model.DcpConversionArguResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.WordsClickTextView;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.tools.LayoutConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.SearchWordDialogCallback;
import com.quanevan.tyty.inst.ui.memorizeWords.dialogs.SearchWordsDialog;
import com.zhy.autolayout.AutoConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import anim.AnimationButtonHelper;
import anim.OriginalPlayAnim;

import b5.AudioTarget;

import base.BaseBoardFragment;

import model.DubResult;
import model.EvaluateScoreUtil;


import recorder.RecordBarController;

import res.ResourceUtils2;

import tracking.ClickTracker;

import util.FontUtils;
import util.SpanUtils;
import util.StringUtils;

import pi.PhotoShowView;
import words.OnWordClickListener;

/**
 * Record bar shown below a photo show. It drives the caption and translation text, the score
 * button, page navigation, and the record and playback buttons through RecordBarController. Most
 * methods read photoShowData and controller without null checks, so they must run after initViews
 * and before release. refreshListener and statusListener are also called without null checks.
 */
public class RecordBarSubview extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> implements OnWordClickListener {

    /**
     * Bar-level translate button. setRecordButtonsVisible shows it only in continue mode, when the
     * institution allows translations and lesson text exists.
     */
    public ColorFiltImageView translateButton;
    public View recordBarBody;
    /**
     * Set by setNewLayout. It picks the layout and the record animations in initViews, shows a
     * bare number as the score in followReadRecord mode, and turns off the dictionary in
     * onWordClick.
     */
    private boolean isNewLayout;
    /**
     * Asset font that showText applies only to text returned by the simple-clear conversion
     * service.
     */
    private String fontPath = "fonts/tone.ttf";
    /**
     * May stay null. isEmbedded then reports false.
     */
    private PhotoShowView activity;
    private ColorFiltImageView scoreButton;
    public View bottomCaptionLayout;
    public View captionFrame;
    /**
     * Fold or unfold toggle. setVisibility checks whether it is visible to choose between
     * controller.showButtons and controller.showBar.
     */
    private TextView hideRecordBarView;
    /**
     * Second caption container. Every access checks it for null, so a layout may contain only one
     * of the two containers.
     */
    private AutoConstraintLayout bottomCaptionLayout1;
    private boolean isDirty = false;
    private TextView scoreText;
    private ImageView scoreBg;
    private WordsClickTextView barrageText;
    /**
     * 控制是否显示评分结果
     */
    private boolean isScoreShown = false;
    /**
     * 是否切换了单词模式
     */
    private boolean isWordMode = false;
    /**
     * Created in initViews. Every listener setter and updateStatus dereference it, so none of them
     * can run earlier.
     */
    private RecordBarController controller;
    private AnimationButtonHelper recordAnim;
    private AnimationButtonHelper recordPlayAnim;
    private OriginalPlayAnim originalPlayAnim;
    /**
     * Scored result for the current page. Null means there is no result yet, so the caption comes
     * from loadText instead of buildLessonText.
     */
    private DubResult currentItem = null;
    /**
     * 这是一个单页面
     */
    private boolean isSingleItem = false;
    /**
     * 能否录音
     */
    private boolean isRecordable = false;
    /**
     * 能否回放
     */
    private boolean isPlayable = false;
    /**
     * Last status passed to updateStatus. refreshScore and refreshScoreSimple pass it in again so
     * clickability follows the newly read flags.
     */
    private eRecordBarStatus status = eRecordBarStatus.stop;
    //评分缓存
    private HashMap<Float, Integer> scoreCache = new HashMap<>();
    /**
     * Counts score-button taps that reached a callback and is mirrored into scoreButton's tag.
     * refreshBarrage reads the tag's parity: with tag 0 the caption is hidden, and after one tap
     * (tag 1) it is shown.
     */
    private int tapCount = 0;
    //按钮是否锁定
    private boolean isLocked = false;
    public ViewGroup leftBtnContainer;
    /**
     * Set from outside. It selects the evaluating icons and blanks the score text while a result
     * is pending.
     */
    private boolean isEvaluating;
    public ColorFiltButton preButton;
    public TextView pageIndicatorView;
    /**
     * May be null. Every click listener checks it before forwarding.
     */
    PhotoShowCallback callback;
    /**
     * Recomputed only by setPageIndicator.
     */
    public boolean isLastPage;
    public ColorFiltButton nextButton;
    /**
     * Maps original text to the text returned by convertDcp. Entries are added only after a
     * response passes ResponseChecker2.
     */
    HashMap<String, String> convertedCache = new HashMap<>();
    /**
     * Pages are numbered from 1, because preButton is disabled only on page 1. Before
     * setPageIndicator runs, the value 0 leaves preButton clickable in updateStatus.
     */
    int currentPage = 0;
    int totalPages = 0;
    /**
     * Set to null by release. The asynchronous loadText callback checks for that.
     */
    private LayoutConfig photoShowData;
    private TextView titleView;
    /**
     * Called only from the controller's translate listener, so it must be set before that button
     * is tapped.
     */
    RefreshListener refreshListener;
    /**
     * Called at the end of every updateStatus, and refreshScore ends in updateStatus, so it must
     * be set before the first refresh.
     */
    RecordStatusListener statusListener;


    /**
     * photoShowData must be non-null. Almost every method reads it directly, including
     * setVisibility before its controller check.
     */
    public RecordBarSubview(BaseActivity context, LayoutConfig photoShowData) {
        // Default layout. setNewLayout can swap it for the new one through setLayoutRes.
        super(context, R.layout.subview_photoshow_record_bar);
        this.photoShowData = photoShowData;

    }

    /**
     * Builds the caption for a scored item by pairing each source line with its translation line.
     * The translation is added only when AppConfig.userData.userConfig.isShowTransText is on, even
     * if isShowTrans() was true because of the Play show type. When the line counts match, no
     * separator follows the last translation. For example, source lines "A" and "B" with
     * translations "a" and "b" give "A\na\r\nB\nb". Otherwise lines are paired by index up to the
     * longer list, and the missing side is skipped. The plain source text is returned when the
     * translation is empty, the institution does not allow translations, or isShowTrans() is
     * false.
     */
    private SpannableStringBuilder buildLessonText(TextView targetView, DubResult data) {
        if (!TextUtils.isEmpty(data.getTranslation()) && AppConfig.user.institution.isHasShowLessonTranslation() && isShowTrans()) {
            // The source text becomes clickable word spans with this class as listener, and is
            // split into lines so each line can be paired with a translation line.
            List<Spanned> srcList = StringUtils.splitLines(data.buildText(targetView, baseActivity.getResources(), !isEmbedded(), this));

            // Line breaks are normalized first so the split on "\r\n" matches however the
            // translation was entered.
            String[] dstArray = StringUtils.normalizeLineBreaks(data.getTranslation()).split("\r\n");
            SpannableStringBuilder res = new SpannableStringBuilder();
            if (srcList.size() == dstArray.length && dstArray.length > 0) {
                for (int i = 0, j = dstArray.length; i < j; i++) {
                    res.append(srcList.get(i));
                    res.append("\n");
                    if (AppConfig.userData.userConfig.isShowTransText) {
                        res.append(buildTransSpan(targetView, dstArray[i]));
                        if (i != j - 1) {
                            res.append("\r\n");
                        }
                    }
                }
            } else {
                // Example of a count mismatch: source lines A, B, C with translation a give
                // "A\na\r\nB\nC\n".
                int maxLength = Math.max(srcList.size(), dstArray.length);
                for (int i = 0; i < maxLength; i++) {
                    if (i < srcList.size()) {
                        res.append(srcList.get(i));
                        res.append("\n");
                    }
                    if (i < dstArray.length && AppConfig.userData.userConfig.isShowTransText) {
                        res.append(buildTransSpan(targetView, dstArray[i]));
                        // Inside the loop i is always below maxLength, so "\r\n" follows every
                        // translation line, including the last one.
                        res.append(i < maxLength ? "\r\n" : "");
                    }
                }
            }
            return res;
        } else {
            return data.buildText(targetView, baseActivity.getResources(), !isEmbedded(), this);
        }


    }

    /**
     * 将翻译和原文合并
     */
    private String mergeTranslation(String key, String value, boolean isHasShowTrans) {
        // Unlike buildLessonText, the gate here is the isHasShowTrans argument and not the user's
        // isShowTransText setting.
        if (!TextUtils.isEmpty(value) && AppConfig.user.institution.isHasShowLessonTranslation() && isHasShowTrans) {
            // Splits on "\r\n" only, with no normalization. Runs of whitespace collapse to one
            // space and only lines that end up empty are dropped, so a line of blanks stays as "
            // ".
            String[] srcArray = key.split("\r\n");
            String[] dstArray = value.split("\r\n");
            String regex = "\\s+";

            List<String> src = new ArrayList<>(), dst = new ArrayList<>();
            for (int i = 0; i < srcArray.length; i++) {
                srcArray[i] = srcArray[i].replaceAll(regex, " ");
                if (!TextUtils.isEmpty(srcArray[i])) {
                    src.add(srcArray[i]);
                }
            }
            for (int i = 0; i < dstArray.length; i++) {
                dstArray[i] = dstArray[i].replaceAll(regex, " ");
                if (!TextUtils.isEmpty(dstArray[i])) {
                    dst.add(dstArray[i]);
                }
            }

            StringBuilder res = new StringBuilder();
            // Example with matching counts: key "a b\r\n\r\nc" and value "x\r\ny" give ["a b","c"]
            // and ["x","y"], which merge to "a b\r\nx\r\nc\r\ny".
            if (src.size() == dst.size()) {
                for (int i = 0; i < src.size(); i++) {
                    res.append(src.get(i));
                    res.append("\r\n");

                    res.append(dst.get(i));
                    if (i != src.size() - 1) {
                        res.append("\r\n");
                    }
                }
            } else {
                // Example with different counts: the source line is followed by "\n" and each
                // translation line by "\r\n", so ["a","b"] with ["x"] give "a\nx\r\nb\n".
                int maxLength = Math.max(src.size(), dst.size());
                for (int i = 0; i < maxLength; i++) {
                    if (i < src.size()) {
                        res.append(src.get(i));
                        res.append("\n");
                    }
                    if (i < dst.size()) {
                        res.append(dst.get(i));
                        if (i < maxLength) {
                            res.append("\r\n");
                        }
                    }
                }
            }
            return res.toString();
        } else {
            return key;
        }
    }

    /**
     * The same listener is registered for both, so taps on translation words reach onWordClick
     * like taps on source words.
     */
    private SpannableStringBuilder buildTransSpan(TextView targetView, String text) {
        return SpanUtils.buildClickableWords(targetView, text, new SpannableStringBuilder(text), this);
    }

    /**
     * Read mode always counts as listening. Listen mode counts only when no record mode is set.
     * All other play modes return false.
     */
    private boolean isListenMode() {
        ePhotoShowPlayMode mode = photoShowData.getPlayMode();
        ePhotoShowRecordMode recordMode = photoShowData.getRecordMode();
        if (mode == ePhotoShowPlayMode.Read) {
            return true;
        } else if (mode == ePhotoShowPlayMode.Listen) {
            if (recordMode != null) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * True for the Play show type outside compact mode, or whenever the user has turned
     * translations on.
     */
    private boolean isShowTrans() {
        return (eBVShowType.Play == photoShowData.getShowType() && !photoShowData.isCompactMode()) || AppConfig.userData.userConfig.isShowTransText;
    }

    /**
     * When true, the score button works as a translation button and shows the translate icon.
     */
    public boolean hasTranslationMode() {
        return photoShowData.supportsTranslation()
                && isListenMode();
    }

    /**
     * Flips according to controller.isShowing. Unfolding also shows the translation, and the fold
     * icon is shown while the buttons are visible.
     */
    private void toggleUnfold() {

        String lessonText = photoShowData.getTranslationText();
        if (controller.isShowing()) {
            controller.showButtons(false, lessonText);
            ResourceUtils2.setImage(hideRecordBarView, R.drawable.photoshow_read_unfold);
        } else {
            ResourceUtils2.setImage(hideRecordBarView, R.drawable.photoshow_read_fold);
            controller.showButtons(true, lessonText);
            controller.showTranslation(true, photoShowData.getTranslationText());
        }
    }

    public AudioTarget getOriginalPlayAnim() {
        return originalPlayAnim;
    }

    public AudioTarget getRecordPlayAnim() {
        return recordPlayAnim;
    }

    public AudioTarget getRecordAnim() {
        return recordAnim;
    }

    public void setActivity(PhotoShowView activity) {
        this.activity = activity;
    }

    public void resetState() {
    }

    /**
     * Compact mode with the caption always shown forces both containers VISIBLE, whatever the
     * argument. Compact mode then hides bottomCaptionLayout again. For example, compact and always
     * shown with GONE passed leaves only bottomCaptionLayout1 visible.
     */
    private void setCaptionVisibility(int visibility) {

        if (photoShowData.isCompactMode() && photoShowData.isCaptionAlwaysShown()) {
            if (bottomCaptionLayout != null) {
                bottomCaptionLayout.setVisibility(View.VISIBLE);
            }
            if (bottomCaptionLayout1 != null) {
                bottomCaptionLayout1.setVisibility(View.VISIBLE);
            }

        } else {
            if (bottomCaptionLayout != null) {
                bottomCaptionLayout.setVisibility(visibility);
            }
            if (bottomCaptionLayout1 != null) {
                bottomCaptionLayout1.setVisibility(visibility);
            }
        }

        if (photoShowData.isCompactMode()) {
            if (bottomCaptionLayout != null) {
                bottomCaptionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 配音评分
     */
    private void refreshScore(boolean isSingleItem, boolean isRecordable, DubResult data) {
        // This mode uses the simpler path. A single item with no result reloads the plain text
        // with no caption tip.
        if (photoShowData.isCompactMode() && photoShowData.isCaptionAlwaysShown()) {
            if (isSingleItem && data == null) {
                loadText(false);
            } else {
                refreshScoreSimple(isSingleItem, isRecordable, data);
            }
        } else {
            SpannableStringBuilder spanText = null;//翻译或者原文或者评分
            boolean hasText = false;
            boolean hasScore = false;

            // Only a single item that has a result gets lesson text and a score. Otherwise
            // hasScore stays false and the branches below choose the icons.
            if (isSingleItem && data != null) {
                //翻译，原文加评分
                spanText = buildLessonText(barrageText, data);
                hasText = spanText != null;
                hasScore = true;
            }

            if (hasText) {
                barrageText.setText(spanText);
                barrageText.setScrollY(0);
                ResourceUtils2.setImage(scoreButton, R.drawable.ls_left_grade_n);
            } else {
                if (spanText != null) {
                    ResourceUtils2.setImage(scoreButton, R.drawable.ls_left_grade_p);
                } else {
                    if (hasScore) {
                        ResourceUtils2.setImage(scoreButton, R.drawable.ls_left_evaluat_n);
                    } else {
                        if (isEvaluating) {
                            ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_evaluating_s : R.drawable.ls_left_evaluating);
                        } else {
                            ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_evaluat_s : R.drawable.ls_left_evaluat);
                        }
                    }
                }
            }
            // The caption follows isScoreShown here. The non-single branch below makes it
            // INVISIBLE again, which keeps its space in the layout.
            setCaptionVisibility(isScoreShown ? View.VISIBLE : View.GONE);

            if (isSingleItem) {
                // In translation mode the button is hidden when there is no translation text to
                // reveal.
                if (hasTranslationMode()) {
                    scoreButton.setVisibility(TextUtils.isEmpty(photoShowData.getTranslationText()) ? View.GONE : View.VISIBLE);
                } else {
                    scoreButton.setVisibility(View.VISIBLE);
                }
                scoreText.setVisibility(View.VISIBLE);


                if (hasScore) {
                    // Converts each raw float score once through EvaluateScoreUtil.toScore and
                    // reuses the cached value for later refreshes.
                    if (scoreCache.get(data.getScore()) == null) {
                        scoreCache.put(data.getScore(), EvaluateScoreUtil.toScore(data.getScore()));
                    }
                    int score = scoreCache.get(data.getScore());
                    // The new follow-read layout shows only the number. Other layouts use the
                    // formatted score string resource.
                    if (photoShowData.getRecordMode() == ePhotoShowRecordMode.followReadRecord && isNewLayout) {
                        scoreText.setText(score + "");
                    } else {
                        scoreText.setText(String.format(ResourceUtils2.getString(R.string.description_fen_enq_s), score));
                    }

                    ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_grade_n : R.drawable.ls_left_grade_p);
                } else {
                    if (isEvaluating) {
                        scoreText.setText("");
                    } else {
                        // In word mode a recordable item hides the score text and clears the
                        // button background instead of showing the tip.
                        if (isRecordable && isWordMode) {
                            //是单词模式就隐藏
                            scoreButton.setBackgroundColor(0);
                            scoreText.setVisibility(View.GONE);
                        } else {
                            if (hasTranslationMode()) {
                                scoreText.setVisibility(View.GONE);
                                ResourceUtils2.setImage(scoreButton, R.drawable.ls_btn_lessontext_translate);
                            } else {
                                //默认还是可以看评分使用
                                ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_grade_n : R.drawable.ls_left_grade_p);
                                ResourceUtils2.setText(scoreText, R.string.title_t_shi);
                            }
                        }
                    }
                }
            } else {
                // Pages that are not single items never show a score. The button is kept only as a
                // translation toggle.
                scoreText.setVisibility(View.GONE);
                if (hasTranslationMode()) {
                    scoreButton.setVisibility(TextUtils.isEmpty(photoShowData.getTranslationText()) ? View.GONE : View.VISIBLE);
                    ResourceUtils2.setImage(scoreButton, R.drawable.ls_btn_lessontext_translate);
                } else {
                    scoreButton.setVisibility(View.GONE);
                }

                setCaptionVisibility(View.INVISIBLE);
            }

            // The score background follows whatever visibility the score text ended with.
            setViewVisibility(scoreBg, scoreText.getVisibility());
            // Passes the current status in again so button clickability uses the freshly read
            // isPlayable and isRecordable.
            updateStatus(status);

            // A result still being evaluated overrides the score just drawn with the blank text
            // and the evaluating icon.
            if (data != null && data.evaluating) {
                showEvaluating();
            }
        }

    }

    /**
     * Used only in compact mode with the caption always shown. Here the caption stays VISIBLE, and
     * its text is replaced only while isScoreShown is on.
     */
    private void refreshScoreSimple(boolean isSingleItem, boolean isRecordable, DubResult data) {
        SpannableStringBuilder spanText = null;//翻译或者原文或者评分
        boolean hasText = false;
        boolean hasScore = false;

        if (isSingleItem && data != null) {
            //翻译，原文加评分
            spanText = buildLessonText(barrageText, data);
            hasText = spanText != null && isScoreShown;
            hasScore = true;
        }
        if (hasText) {
            barrageText.setText(spanText);
            barrageText.setScrollY(0);
        } else {
            // The button icon changes only when there is neither text nor a score, that is, when
            // there is no single item with a result.
            if (spanText == null && !hasScore) {
                if (isEvaluating) {
                    ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_evaluating_s : R.drawable.ls_left_evaluating);
                } else {
                    ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_evaluat_s : R.drawable.ls_left_evaluat);
                }
            }
        }
        setCaptionVisibility(View.VISIBLE);

        if (isSingleItem) {
            if (hasScore) {
                scoreText.setVisibility(View.VISIBLE);


                if (scoreCache.get(data.getScore()) == null) {
                    scoreCache.put(data.getScore(), EvaluateScoreUtil.toScore(data.getScore()));
                }
                int score = scoreCache.get(data.getScore());
                if (photoShowData.getRecordMode() == ePhotoShowRecordMode.followReadRecord && isNewLayout) {
                    scoreText.setText(score + "");
                } else {
                    scoreText.setText(String.format(ResourceUtils2.getString(R.string.description_fen_enq_s), score));
                }


            } else {
                // While evaluating, the score text stays visible but empty, so the background
                // stays in place.
                if (isEvaluating) {
                    scoreText.setText("");
                } else {
                    scoreText.setVisibility(View.GONE);
                }
            }
        } else {
            scoreText.setVisibility(View.GONE);
        }

        setViewVisibility(scoreBg, scoreText.getVisibility());
        updateStatus(status);
    }

    /**
     * Opening the caption in translation mode turns the user's translation setting on and saves
     * it, once, then redraws the caption text.
     */
    private void enableTranslation() {
        if (!AppConfig.userData.userConfig.isShowTransText && hasTranslationMode()) {
            AppConfig.userData.userConfig.isShowTransText = true;
            AppConfig.userData.userConfig.save();
            refreshBarrage();
        }
    }

    /**
     * Unlike refreshAll, a missing result on a single item (or in compact always-shown mode) loads
     * plain text instead of calling refreshScore, and recordBarBody is left alone. The translate
     * listeners call this method.
     */
    private void refreshRecordBar() {

        if (photoShowData != null) {
            isPlayable = photoShowData.canPlay();
            isRecordable = photoShowData.canRecord();
            isSingleItem = photoShowData.isSingleItem();
            currentItem = photoShowData.getCurrentResult();
        }

        if (photoShowData != null && currentItem == null) {
            if (isSingleItem || (photoShowData.isCompactMode() && photoShowData.isCaptionAlwaysShown())) {
                loadText(true);
            } else {
                refreshScore(isSingleItem, isRecordable, currentItem);
            }
        } else {
            refreshScore(isSingleItem, isRecordable, currentItem);
        }

        // Neither having no record mode nor continue mode shows the per-item record buttons.
        if (photoShowData.getRecordMode() == null || photoShowData.getRecordMode() == ePhotoShowRecordMode.continueRecord) {
            setRecordButtonsVisible(false);
        } else {
            setRecordButtonsVisible(true);
        }
    }

    /**
     * Adds the translation only when isShowTrans is true. Otherwise the key comes back unchanged.
     */
    private String getDisplayText(String key, String value) {
        return mergeTranslation(key, value, isShowTrans());
    }

    private void showText(String key, String value, boolean isNeedReplaceFont, boolean isNeedShowCaption) {
        if (isNeedReplaceFont) {
            // Builds the Typeface from assets on each call that requests the font.
            Typeface createFromAsset = Typeface.createFromAsset(getActivity2().getAssets(), fontPath);
            barrageText.setTypeface(createFromAsset);
        }

        // Translation mode always merges, whatever isShowTrans says.
        String displayText = hasTranslationMode() ? (mergeTranslation(key, value, true)) : getDisplayText(key, value);

        // In translation mode with no translation, the toggle is hidden and the caption is
        // INVISIBLE whatever isScoreShown is.
        if (hasTranslationMode()) {
            ResourceUtils2.setImage(scoreButton, R.drawable.ls_btn_lessontext_translate);
            scoreText.setVisibility(View.GONE);
            scoreButton.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            setCaptionVisibility(TextUtils.isEmpty(value) ? View.INVISIBLE : (isScoreShown ? View.VISIBLE : View.INVISIBLE));
        } else {
            ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_grade_n : R.drawable.ls_left_grade_p);
            // In compact always-shown mode the tip string is not shown: it is hidden when
            // isNeedShowCaption is true and left as it was otherwise.
            if (isNeedShowCaption) {
                if (photoShowData.isCompactMode() && photoShowData.isCaptionAlwaysShown()) {
                    scoreText.setVisibility(View.GONE);
                } else {
                    ResourceUtils2.setText(scoreText, R.string.title_t_shi);
                    scoreText.setVisibility(View.VISIBLE);
                }
            } else {
                if (!(photoShowData.isCompactMode() && photoShowData.isCaptionAlwaysShown())) {
                    ResourceUtils2.setText(scoreText, R.string.title_t_shi);
                    scoreText.setVisibility(View.VISIBLE);
                }
            }
            scoreButton.setVisibility(View.VISIBLE);
            setCaptionVisibility(isScoreShown ? View.VISIBLE : View.INVISIBLE);
        }
        setViewVisibility(scoreBg, scoreText.getVisibility());

        // With the user setting off, only the source text is shown, even when a merged text was
        // built above.
        if (AppConfig.userData.userConfig.isShowTransText == true) {
            barrageText.setClickText(displayText, this);
        } else {
            barrageText.setClickText(key, this);
        }

        barrageText.setScrollY(0);
        barrageText.setVisibility(View.VISIBLE);

    }

    public void setRecordButtonsVisible(boolean visible) {
        String lessonText = photoShowData.getTranslationText();
        if (visible) {
            // Showing the buttons hides the bar's own translate button. Hiding them uses INVISIBLE
            // for the fold toggle, so the layout keeps its space.
            hideRecordBarView.setVisibility(View.VISIBLE);
            controller.showButtons(true, lessonText);
            translateButton.setVisibility(View.GONE);
        } else {
            hideRecordBarView.setVisibility(View.INVISIBLE);
            controller.showButtons(false, lessonText);


            // The bar translate button appears only when the institution allows translations, the
            // mode is continueRecord and there is lesson text. Its icon reflects the saved
            // setting.
            if (AppConfig.user.institution.isHasShowLessonTranslation() && isContinueMode() && hasLessonText()) {
                ResourceUtils2.setImage(translateButton, AppConfig.userData.userConfig.isShowTransText ? R.drawable.ls_btn_lessontext_translate_on : R.drawable.ls_btn_lessontext_translate_off);
                translateButton.setVisibility(View.VISIBLE);
            } else {
                translateButton.setVisibility(View.GONE);
            }

        }
    }

    public void showEvaluatedTip() {
        // Does nothing unless the page is a single item. It then loads the text with the tip and
        // shows the grade icon with the tip string.
        if (isSingleItem) {
            loadText(true);
            if (photoShowData.getRecordMode() == ePhotoShowRecordMode.continueRecord) {
                setRecordButtonsVisible(false);
            }
            ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_grade_n : R.drawable.ls_left_grade_p);
            scoreButton.setVisibility(View.VISIBLE);
            scoreText.setVisibility(photoShowData.isCompactMode() && photoShowData.isCaptionAlwaysShown() ? View.GONE : View.VISIBLE);
            setViewVisibility(scoreBg, scoreText.getVisibility());
            ResourceUtils2.setText(scoreText, R.string.title_t_shi);
        }

    }

    public void loadText(final boolean isNeedShowCaption) {


        // Conversion needs both an institution and its extended config. The check at the next
        // condition depends on this flag short-circuiting before AppConfig.user.institution is
        // read again.
        boolean isUseConfig = false;
        MyInstitution institution = AppConfig.user.institution;
        if (institution != null && institution.instExtendConfig != null) {
            isUseConfig = true;
        }

        final String finalStr = EvaluateScoreUtil.getText(photoShowData.getCurrentText());


        if (isUseConfig && AppConfig.user.institution.instExtendConfig.whetherUseSimpleClear) {
            // A cached empty string counts as a miss, so an empty conversion result is requested
            // again next time.
            String temp = convertedCache.get(finalStr);
            if (!TextUtils.isEmpty(temp)) {
                showText(temp, photoShowData.getTranslationText(), true, isNeedShowCaption);
            } else {
                String[] arr = new String[]{finalStr};
                // One string is sent, so only the first element of resultList is used. The
                // callback may run after release, which is why photoShowData is checked before
                // showing.
                ServiceApi.userService.convertDcp(new DcpConversionArgu(arr), new ServiceCallback<DcpConversionArguResponse>() {
                    @Override
                    public void onResponse(DcpConversionArguResponse dcpConversionArguResponse, Exception e) {
                        if (ResponseChecker2.check(getActivity2(), dcpConversionArguResponse, e)) {
                            String resultArr[] = dcpConversionArguResponse.resultList;
                            convertedCache.put(finalStr, resultArr[0]);
                            if (photoShowData != null) {
                                showText(resultArr[0], photoShowData.getTranslationText(), true, isNeedShowCaption);
                            }
                        }
                    }
                });
            }
        } else {
            // Without conversion the text is shown in the default font.
            showText(finalStr, photoShowData.getTranslationText(), false, isNeedShowCaption);
        }
    }

    public void refreshBarrage() {
        // With no result, the plain or merged text is re-rendered, but only while the caption text
        // view is visible.
        if (currentItem == null) {
            String k = EvaluateScoreUtil.getText(photoShowData.getCurrentText());
            String v = photoShowData.getTranslationText();
            String displayText = getDisplayText(k, v);

            if (barrageText != null && barrageText.getVisibility() == View.VISIBLE) {
                if (AppConfig.userData.userConfig.isShowTransText == true) {
                    barrageText.setClickText(displayText, this);
                } else {
                    barrageText.setClickText(EvaluateScoreUtil.getText(photoShowData.getCurrentText()), this);
                }
                barrageText.setScrollY(0);
            }
            if (scoreButton != null && bottomCaptionLayout != null && scoreButton.getTag() != null) {
                if (!isLocked) {
                    try {
                        // The tag is always an Integer set from tapCount. An even count hides the
                        // caption. An odd count shows it unless the mode is followReadRecord or
                        // the display text is empty.
                        if (((int) scoreButton.getTag()) % 2 == 0) {
                            bottomCaptionLayout.setVisibility(View.GONE);
                        } else {
                            bottomCaptionLayout.setVisibility(photoShowData.getRecordMode() == ePhotoShowRecordMode.followReadRecord || TextUtils.isEmpty(displayText) ? View.GONE : View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // With a result, the caption is rebuilt from scratch so it picks up the current
            // translation setting.
            barrageText.setText(buildLessonText(barrageText, currentItem));
            barrageText.setScrollY(0);
        }

    }

    public void showEvaluating() {
        // Used when a result is pending: the score text is blanked and the icon depends on
        // isScoreShown.
        scoreText.setText("");
        ResourceUtils2.setImage(scoreButton, isScoreShown ? R.drawable.ls_left_evaluating_s : R.drawable.ls_left_evaluating);
    }

    /**
     * Reports isSingleItem, and false once release has cleared the config.
     */
    public boolean isRecordMode() {
        if (photoShowData != null) {
            return photoShowData.isSingleItem();
        } else {
            return false;
        }
    }

    public void setRecordEnabled(boolean isEnabled) {
        // Affects only the button that plays the recording.
        controller.setRecordPlayClickable(isEnabled);
    }

    /** The recording play button marks whether the page (or point) shown has a take. */
    public void setRecorded(boolean recorded) {
        // A dimmed alpha of 0.4 marks no recording. The button stays clickable either way;
        // setRecordEnabled controls that.
        controller.recordPlayButton.setAlpha(recorded ? 1f : 0.4f);
    }

    /** Page recording is on: the record button records page by page. */
    public void setPageRecordMode(boolean pageRecordMode) {
        this.pageRecordMode = pageRecordMode;
    }

    /** The bar follows a player of the original: playing while it plays, stopped when it pauses or stops. */
    public i8.AudioListener getPlaybackListener() {
        return new i8.AudioListener() {
            @Override
            public void onAudioStart() {
                updateStatus(eRecordBarStatus.playingOriginal);
            }

            @Override
            public void onAudioPause() {
                updateStatus(eRecordBarStatus.stop);
            }

            @Override
            public void onAudioStop() {
                updateStatus(eRecordBarStatus.stop);
            }
        };
    }

    private boolean pageRecordMode;

    /**
     * Every status except recording counts as idle enough for navigation in updateStatus.
     */
    public enum eRecordBarStatus {
        playingOriginal, playingRecord, recording, stop
    }

    /**
     * Lesson text here means the translation text. A released view reports false.
     */
    public boolean hasLessonText() {
        if (photoShowData != null) {
            return !TextUtils.isEmpty(photoShowData.getTranslationText());
        } else {
            return false;
        }
    }

    /**
     * Null-safe because scoreBg is missing in some layouts.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * isNewLayout is also read in initViews to choose the animations, so it must be set before
     * initViews to apply consistently.
     */
    public void setNewLayout(boolean newLayout) {
        isNewLayout = newLayout;
        setLayoutRes(newLayout ? R.layout.subview_photoshow_record_bar_new : R.layout.subview_photoshow_record_bar);
    }

    /**
     * Example: page 1 of 3 shows "1/3", disables prev, enables next and leaves isLastPage false.
     * Page 3 of 3 disables next and sets isLastPage. updateStatus later combines these with the
     * status.
     */
    public void setPageIndicator(int pageNumber, int totalPages) {
        this.currentPage = pageNumber;
        this.totalPages = totalPages;
        if (pageIndicatorView != null) {
            pageIndicatorView.setText(String.format("%d/%d", pageNumber, totalPages));
        }
        if (preButton != null) {
            preButton.setCanClickable(pageNumber != 1);
        }
        if (nextButton != null) {
            nextButton.setCanClickable(pageNumber < totalPages);
        }
        isLastPage = pageNumber == totalPages;
    }

    public void toggleCaption() {
        // The flag is flipped before the layouts are checked. Each block then toggles by the
        // container's current visibility, and setCaptionVisibility updates both containers.
        isScoreShown = !isScoreShown;
        if (bottomCaptionLayout != null) {
            if (bottomCaptionLayout.getVisibility() == View.VISIBLE) {
                ResourceUtils2.setImage(scoreButton, hasTranslationMode() ? R.drawable.ls_btn_lessontext_translate : R.drawable.ls_left_grade_p);
                setCaptionVisibility(View.INVISIBLE);
            } else {
                enableTranslation();

                ResourceUtils2.setImage(scoreButton, hasTranslationMode() ? R.drawable.ls_btn_lessontext_translate_s : R.drawable.ls_left_grade_n);
                setCaptionVisibility(View.VISIBLE);
            }

        }
        if (bottomCaptionLayout1 != null) {
            if (bottomCaptionLayout1.getVisibility() == View.VISIBLE) {
                ResourceUtils2.setImage(scoreButton, hasTranslationMode() ? R.drawable.ls_btn_lessontext_translate : R.drawable.ls_left_grade_p);
                setCaptionVisibility(View.INVISIBLE);
            } else {
                enableTranslation();

                ResourceUtils2.setImage(scoreButton, hasTranslationMode() ? R.drawable.ls_btn_lessontext_translate_s : R.drawable.ls_left_grade_n);
                setCaptionVisibility(View.VISIBLE);
            }

        }
    }

    public void toggleTrans() {
        // Unlike toggleCaption, this rebuilds everything through refreshAll instead of just
        // switching the caption.
        isScoreShown = !isScoreShown;
        refreshAll();
    }

    @Override
    public void setVisibility(int visible) {
        // The base visibility is applied first. While the fold toggle is visible, the controller
        // buttons follow the argument. Otherwise showBar(true) is called whatever the argument is.
        super.setVisibility(visible);
        String lessonText = photoShowData.getTranslationText();
        if (controller != null) {
            if (hideRecordBarView != null && hideRecordBarView.getVisibility() == View.VISIBLE) {
                controller.showButtons(visible == View.VISIBLE, lessonText);
            } else {
                controller.showBar(true, lessonText);
            }
        }
    }

    public boolean isContinueMode() {
        // False once release has cleared the config.
        return photoShowData != null && photoShowData.getRecordMode() == ePhotoShowRecordMode.continueRecord;
    }

    @Override
    public void onWordClick(String key, Runnable runnable) {
        //嵌入式播放和新布局不使用词典功能
        if (!isEmbedded() && !isNewLayout && AppConfig.user.institution.isHasShowLessonTranslation()) {
            // Each dialog action pauses the activity's playback before it runs.
            SearchWordsDialog.showWordDialog(getActivity2(), key, new SearchWordDialogCallback() {
                @Override
                public void onDialogShown(SearchWordsDialog searchWordsDialog) {
                    searchWordsDialog.setActionHandler(new SearchWordsDialog.ActionHandler() {
                        @Override
                        public void handleAction(Runnable runnable) {
                            activity.pauseIfPlaying();
                            runnable.run();
                        }
                    });
                }
            });
        }
    }

    private boolean isEmbedded() {
        // Depends on playback at the time of the call, so the dictionary and the flag passed to
        // buildText change while audio plays.
        return activity != null && activity.isAudioPlaying();
    }

    public void updateStatus(eRecordBarStatus status) {
        this.status = status;
        // Example: while recording on page 2 of 3, prev and next are disabled and neither record
        // nor original play can be tapped.
        boolean isOk = status == eRecordBarStatus.playingOriginal
                || status == eRecordBarStatus.stop || status == eRecordBarStatus.playingRecord;

        if (nextButton != null) {
            nextButton.setCanClickable(isOk && currentPage < totalPages);
        }
        if (preButton != null) {
            preButton.setCanClickable(isOk && currentPage != 1);
        }

        // Record and original play need an idle status and a playable config.
        controller.setRecordClickable((isOk && isPlayable));
        controller.setOriginalClickable((isOk && isPlayable));
        // Playing the recording also needs a recordable config and an existing recording, and is
        // blocked while recording.
        controller.setRecordPlayClickable((isRecordable && (status == eRecordBarStatus.playingRecord || status == eRecordBarStatus.stop || status == eRecordBarStatus.playingOriginal)) && photoShowData.hasRecord());
        // All four statuses are listed, so this is true for every status.
        controller.setRecordingClickable((status == eRecordBarStatus.recording || status == eRecordBarStatus.stop || status == eRecordBarStatus.playingOriginal || status == eRecordBarStatus.playingRecord));
        // This class always passes false for the second argument.
        statusListener.onStatusChanged(status, false);
    }

    /**
     * Reads the flags again. Before refreshScore, text is loaded only for single items in continue
     * mode or single items that cannot be recorded. recordBarBody is hidden in compact mode. It
     * needs recordBarBody and the controller, so it must run after initViews.
     */
    public void refreshAll() {
        if (photoShowData != null) {
            isPlayable = photoShowData.canPlay();
            isRecordable = photoShowData.canRecord();
            isSingleItem = photoShowData.isSingleItem();
            currentItem = photoShowData.getCurrentResult();

        }

        if (photoShowData != null && currentItem == null) {
            if (isSingleItem && (photoShowData.getRecordMode() == ePhotoShowRecordMode.continueRecord || !isRecordable)) {
                loadText(true);
            }
        }
        refreshScore(isSingleItem, isRecordable, currentItem);

        if (photoShowData.getRecordMode() == null || photoShowData.getRecordMode() == ePhotoShowRecordMode.continueRecord) {
            setRecordButtonsVisible(false);
        } else {
            setRecordButtonsVisible(true);
        }

        if (photoShowData.isCompactMode()) {
            recordBarBody.setVisibility(View.GONE);


        } else {
            recordBarBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the views, creates the controller and animations, and wires the listeners. The
     * listener setters at the end depend on the controller created in the middle.
     */
    @Override
    protected void initViews() {

        leftBtnContainer = findView(R.id.photoshow_left_btn_container);
        scoreButton = findView(R.id.photoshow_score_evalute);
        // The tag starts at 0, which refreshBarrage reads as caption hidden.
        scoreButton.setTag(tapCount);
        ResourceUtils2.setImage(scoreButton, R.drawable.ls_left_evaluat);
        scoreText = findView(R.id.photoshow_score_text);
        scoreBg = findView(R.id.iv_score_bg);
        // English scores are left-aligned with a scaled padding and a smaller font. Other
        // languages are centred with the dialog title font.
        if (AppConfig.settings.language == eLan.en) {
            scoreText.setGravity(Gravity.CENTER_VERTICAL);
            scoreText.setPadding(AppConfig.display.scaler.get().scale(10), 0, 0, 0);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getActivity2().getResources().getDimensionPixelOffset(R.dimen.text_content_small_font)));
        } else {
            scoreText.setGravity(Gravity.CENTER);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getActivity2().getResources().getDimensionPixelOffset(R.dimen.text_dialog_title_font)));
        }

        barrageText = findView(R.id.photoshow_bottom_barrage);
        bottomCaptionLayout = findView(R.id.photoshow_bottom_caption_layout);
        captionFrame = findView(R.id.fl_caption);
        bottomCaptionLayout1 = findView(R.id.photoshow_bottom_caption_layout1);
        hideRecordBarView = findView(R.id.photoshow_hide_recordbar);
        translateButton = findView(R.id.record_bar_translate_btn);
        ResourceUtils2.setImage(hideRecordBarView, R.drawable.photoshow_read_fold);
        // Must come before the animation helpers and listener setters, which all use the
        // controller's buttons.
        controller = new RecordBarController(contentView, photoShowData);

        // Animation resources follow isNewLayout, so setNewLayout must run before this.
        AnimationDrawable anim = (AnimationDrawable) ResourceUtils2.getDrawable(isNewLayout ? R.drawable.animation_recordbar_record_new : R.drawable.animation_recordbar_record);
        recordAnim = new AnimationButtonHelper(controller.recordButton, anim, isNewLayout ? R.drawable.ls_ox_record : R.drawable.ls_bottom_record);

        anim = (AnimationDrawable) ResourceUtils2.getDrawable(isNewLayout ? R.drawable.animation_recordbar_play_record_new : R.drawable.animation_recordbar_play_record);
        recordPlayAnim = new AnimationButtonHelper(controller.recordPlayButton, anim, isNewLayout ? R.drawable.ls_ox_paly_record_new : R.drawable.ls_play_record);

        originalPlayAnim = new OriginalPlayAnim(controller.originalPlayButton);

        hideRecordBarView.setOnClickListener(new View.OnClickListener(

        ) {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                toggleUnfold();
            }
        });
        // Flips and saves the global translation setting, updates this button's icon, and rebuilds
        // text and buttons.
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppConfig.userData.userConfig.isShowTransText = !AppConfig.userData.userConfig.isShowTransText;
                AppConfig.userData.userConfig.save();
                ResourceUtils2.setImage(translateButton, AppConfig.userData.userConfig.isShowTransText ? R.drawable.ls_btn_lessontext_translate_on : R.drawable.ls_btn_lessontext_translate_off);
                refreshRecordBar();
            }
        });

        recordBarBody = findView(R.id.record_bar_body_root);
        preButton = findView(R.id.pre_btn);
        nextButton = findView(R.id.next_btn);
        pageIndicatorView = findView(R.id.photoshow_point_read_number);
        titleView = findView(R.id.photoshow_title);
        // Some layouts have no title view.
        if (titleView != null) {
            titleView.setText(photoShowData.getTitleText());
        }

        if (preButton != null) {
            preButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    if (callback != null) {
                        callback.onPrevClick();
                    }
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    if (callback != null) {
                        callback.onNextClick();
                    }
                }
            });
        }

        // tapCount grows only when a callback exists, so the parity that refreshBarrage reads
        // counts forwarded taps only.
        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (callback != null) {
                    callback.onScoreClick();
                    tapCount++;
                    scoreButton.setTag(tapCount);
                }
            }
        });
        setOriginalPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (callback != null) {
                    callback.onOriginalPlayClick();
                }
            }
        });
        setRecordPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (callback != null) {
                    callback.onRecordPlayClick();
                }
            }
        });
        setRecordListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (callback != null) {
                    callback.onRecordClick();
                }
            }
        });
        setSpeakListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (callback != null) {
                    callback.onSpeakClick();
                }
            }
        });
        // The controller's translate button also refreshes the controller's icon, notifies
        // refreshListener and redraws the caption text.
        setTransListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppConfig.userData.userConfig.isShowTransText = !AppConfig.userData.userConfig.isShowTransText;
                AppConfig.userData.userConfig.save();
                controller.updateTranslateIcon();
                refreshRecordBar();
                refreshListener.onRefresh();
                refreshBarrage();
            }
        });
    }

    @Override
    public void release() {
        // After this, any method that reads photoShowData without a check will throw. The loadText
        // callback checks for null.
        super.release();
        photoShowData = null;
    }

    /**
     * Only stores the flag. The views change on the next refresh.
     */
    public void setScoreShown(boolean scoreShown) {
        isScoreShown = scoreShown;
    }

    public void setEvaluating(boolean evaluating) {
        isEvaluating = evaluating;
    }

    /**
     * Redraws at once only when the view exists. Otherwise the flag is applied at the next
     * refresh.
     */
    public void setWordMode(boolean wordMode) {
        isWordMode = wordMode;
        if (isViewCreated()) {
            refreshAll();
        }
    }

    /**
     * Needs the controller, so it can only be called after initViews.
     */
    public void setLocked(boolean isLocked) {
        // Also stops refreshBarrage from changing the caption's visibility.
        this.isLocked = isLocked;
        controller.setLocked(isLocked);
    }


    /**
     * The button and its surrounding view share the listener, so a tap on either one triggers it.
     */
    public void setOriginalPlayListener(View.OnClickListener listener) {
        controller.originalPlayButton.setOnClickListener(listener);
        controller.originalPlayView.setOnClickListener(listener);
    }

    public void setRecordPlayListener(View.OnClickListener listener) {
        controller.recordPlayButton.setOnClickListener(listener);
        controller.recordPlayView.setOnClickListener(listener);
    }

    public void setRecordListener(View.OnClickListener listener) {
        controller.recordButton.setOnClickListener(listener);
        controller.recordView.setOnClickListener(listener);
    }

    /**
     * Only the button is wired; there is no surrounding view here.
     */
    public void setSpeakListener(View.OnClickListener listener) {
        controller.speakButton.setOnClickListener(listener);
    }

    /**
     * Receives the clicks that the bar's buttons forward in initViews.
     */
    public interface PhotoShowCallback {
        void onOriginalPlayClick();

        void onRecordPlayClick();

        void onRecordClick();

        void onSpeakClick();

        int getScore(int value);

        void onNextClick();

        void onPrevClick();

        void onScoreClick();
    }


    /**
     * May be null, in which case button taps are only tracked.
     */
    public void setCallback(PhotoShowCallback callback) {
        this.callback = callback;
    }

    /**
     * Both the controller's translate button and its surrounding view get the listener.
     */
    public void setTransListener(View.OnClickListener listener) {
        controller.translateButton.setOnClickListener(listener);
        controller.translateView.setOnClickListener(listener);
    }

    public void setStatusListener(RecordStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Sets the first caption container directly, skipping the compact-mode rules in
     * setCaptionVisibility.
     */
    public void setBottomCaptionVisibility(int visibility) {
        if (bottomCaptionLayout != null) {
            bottomCaptionLayout.setVisibility(visibility);
        }
    }

    /**
     * Notified after the controller's translate button flips the translation setting.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Called from updateStatus on every status change.
     */
    public interface RecordStatusListener {
        void onStatusChanged(eRecordBarStatus status, boolean isHandleOtherAction);
    }
}
