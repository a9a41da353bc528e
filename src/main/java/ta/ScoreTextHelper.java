package ta;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.Lesson;

import java.util.ArrayList;
import java.util.List;

import upload.ResultCallback2;
import xa.EvaluateResult;

/**
 * The texts of the evaluation view of a recorded lesson: each page's text (the evaluated items of
 * the page when the work has them, else the lesson's page text), with its translation when the
 * user shows translations, and the page's evaluation once it is loaded.
 */
public class ScoreTextHelper {

    private static final int TRANS_COLOR = Color.GRAY;

    private final BaseActivity activity;
    private final Lesson lesson;
    private final List<PagePointReadItemArgus> evaluateItems;
    private final List<PagePointReadItemArgus> pointReadItems;
    private EvaluateResult result;

    public ScoreTextHelper(BaseActivity activity, Lesson lesson, List<PagePointReadItemArgus> evaluateItems,
                           List<PagePointReadItemArgus> pointReadItems) {
        this.activity = activity;
        this.lesson = lesson;
        this.evaluateItems = evaluateItems != null ? evaluateItems : new ArrayList<>();
        this.pointReadItems = pointReadItems != null ? pointReadItems : new ArrayList<>();
    }

    /** Loads the evaluation of the content; the callback gets null when there is none. */
    public void loadEvaluate(String contentId, eContentType contentType, ResultCallback2<EvaluateResult> callback) {
        ServiceApi.mediaService.getEvaluateRecord(contentId, contentType, (response, e) -> {
            result = null;
            if (response != null && response.isSucess() && response.getEvaluateRecord() != null) {
                result = new EvaluateResult(response.getEvaluateRecord());
            }
            callback.onResult(result);
        });
    }

    public EvaluateResult getResult() {
        return result;
    }

    private List<SPointReadItem> itemsOf(List<PagePointReadItemArgus> pages, int index) {
        String key = String.valueOf(index);
        for (PagePointReadItemArgus page : pages) {
            if (key.equals(page.contentIndex) && page.items != null && !page.items.isEmpty()) {
                return page.items;
            }
        }
        return null;
    }

    /** The page's text, its translation after it in grey when translations are shown; null when the page has none. */
    public SpannableStringBuilder getPageText(int index, int count) {
        if (index < 0 || index >= count) {
            return null;
        }
        boolean showTrans = AppContext.userData.userConfig != null && AppContext.userData.userConfig.isShowTransText;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<SPointReadItem> items = itemsOf(evaluateItems, index);
        if (items == null) {
            items = itemsOf(pointReadItems, index);
        }
        if (items != null) {
            for (SPointReadItem item : items) {
                append(builder, item.orgText, showTrans ? item.transText : null);
            }
        } else if (lesson != null) {
            List<String> texts = lesson.getTexts();
            String text = texts != null && index < texts.size() ? texts.get(index) : null;
            append(builder, text, showTrans ? lesson.getTransText(index) : null);
        }
        return builder.length() > 0 ? builder : null;
    }

    private static void append(SpannableStringBuilder builder, String text, String trans) {
        if (!TextUtils.isEmpty(text)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(text);
        }
        if (!TextUtils.isEmpty(trans)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            int start = builder.length();
            builder.append(trans);
            builder.setSpan(new ForegroundColorSpan(TRANS_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The page's score text. The evaluation record names the evaluated pages and their files but
     * holds no score, so there is none to show: null.
     */
    public String getPageScore(int index) {
        return null;
    }

    public String getTitle() {
        return lesson != null ? lesson.getTitle() : "";
    }
}
