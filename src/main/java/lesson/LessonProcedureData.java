package lesson;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.service.social.model.offlineCourse.QuestionUrlResponse;
import com.quanevan.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

/**
 * A procedure built from a lesson, a word list or a question bank. Its items follow its open
 * type: one per picture (photosAndRadio, with the page's point reads), one per gate (wordGame,
 * wordPass), one per video, one exam page, one transcoded document (ppt, lectureLiveContent), or a
 * single page (radio, musicScore, a blank whiteboard). Word recordings keep their words and show
 * no item.
 */
public class LessonProcedureData extends ProcedureData {
    private final List<String> gateUrls = new ArrayList<>();
    private final List<Word> words = new ArrayList<>();
    private boolean downloaded;

    /**
     * A downloaded lesson.
     */
    public LessonProcedureData(Lesson lesson, SourceHelper helper) {
        this(lesson, helper, false);
        downloaded = true;
    }

    /**
     * A lesson read from the server without its files downloaded (flag given).
     */
    public LessonProcedureData(Lesson lesson, SourceHelper helper, boolean notDownloaded) {
        super(helper);
        downloaded = !notDownloaded;
        this.lesson = lesson;
        this.audioInfo = lesson.getContentType() == eContentType.Agc
                ? AudioInfo.createLessonAudio(lesson, true) : AudioInfo.createSingleLessonAudio(lesson, true);
        initItems();
    }

    /**
     * A lesson that carries a transcoded lecture.
     */
    public LessonProcedureData(TEduBoardController.TEduBoardTranscodeFileResult fileResult, Lesson lesson, SourceHelper helper) {
        super(helper);
        this.lesson = lesson;
        this.transcodeResult = fileResult;
        this.audioInfo = AudioInfo.createSingleLessonAudio(lesson, true);
        downloaded = true;
        initItems();
    }

    /**
     * The question bank of a word game or word pass: one page per gate, in gate order.
     */
    public LessonProcedureData(QuestionUrlResponse response, SourceHelper helper) {
        super(helper);
        if ((openType == eCourseOpenType.wordPass || openType == eCourseOpenType.wordGame) && response.getGates() != null) {
            for (QuestionUrlResponse.Gate gate : response.getGates()) {
                gateUrls.add(gate.getWordQuestionUrl());
            }
        }
        initItems();
    }

    /**
     * The words of a word recording.
     */
    public LessonProcedureData(WordsResponse response, SourceHelper helper) {
        super(helper);
        if (response.words != null) {
            words.addAll(response.words);
        }
        initItems();
    }

    /**
     * A single blank whiteboard page, with no lesson.
     */
    public LessonProcedureData() {
        this.openType = eCourseOpenType.whiteBoard;
        initItems();
    }

    public List<Word> getWords() {
        return words;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    private void initItems() {
        contents = new ArrayList<>();
        if (openType == null) {
            return;
        }
        switch (openType) {
            case photosAndRadio:
                List<String> pictures = lesson != null ? lesson.getPictures() : null;
                if (pictures != null) {
                    for (int i = 0; i < pictures.size(); i++) {
                        UrlContentItem item = new UrlContentItem(openType, pictures.get(i), null);
                        item.setPagePointRead(lesson.getPointReadAtPage(i));
                        contents.add(item);
                    }
                }
                break;
            case wordGame:
            case wordPass:
                for (String url : gateUrls) {
                    contents.add(new UrlContentItem(openType, url, null));
                }
                break;
            case exam:
                if (lesson != null) {
                    contents.add(new UrlContentItem(openType, lesson.getExamUrl(), null));
                }
                break;
            case lectureLiveContent:
            case ppt:
                if (transcodeResult != null) {
                    contents.add(new ContentItem(openType, transcodeResult));
                }
                break;
            case video:
                if (lesson != null && lesson.getPageVideos() != null) {
                    for (String url : lesson.getPageVideos()) {
                        contents.add(new UrlContentItem(openType, url, lesson.getCoverUrl()));
                    }
                }
                break;
            case radio:
            case musicScore:
            case whiteBoard:
                contents.add(new ContentItem(openType, null));
                break;
            default:
                break;
        }
    }
}
